package com.pellarex.mobile.data.model.leave

import com.google.gson.annotations.SerializedName

/**
 * Answer to applying for or cancelling a leave.
 */
data class LeaveActionResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
)
