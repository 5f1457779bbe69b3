package com.pellarex.mobile.data.model.approval

import com.google.gson.annotations.SerializedName

/**
 * Answer to an approve or reject action.
 */
data class ApprovalActionResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
)
