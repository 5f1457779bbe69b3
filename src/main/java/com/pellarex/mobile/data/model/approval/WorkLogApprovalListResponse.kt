/*
 * Pairs a success flag with a nullable list, so callers must handle an absent data list.
 */
package com.pellarex.mobile.data.model.approval

import com.google.gson.annotations.SerializedName

data class WorkLogApprovalListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<PendingWorkLogApproval>? = null,
)
