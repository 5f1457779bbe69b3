/*
 * Pending leave approvals as Gson reads them; data is null when omitted.
 */
package com.pellarex.mobile.data.model.approval

import com.google.gson.annotations.SerializedName

data class LeaveApprovalListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<PendingLeaveApproval>? = null,
)
