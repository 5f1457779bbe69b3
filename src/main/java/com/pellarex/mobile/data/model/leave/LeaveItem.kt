/*
 * Holds one leave application as read from JSON by Gson, where each property maps to the
 * snake_case key in its SerializedName annotation. It carries a first approver's decision and a
 * separate HR decision, each with its own time and remarks.
 */
package com.pellarex.mobile.data.model.leave

import com.google.gson.annotations.SerializedName

/**
 * Only id and status have no default. Dates and times stay as raw strings, and totalDays is a
 * Double so fractional counts such as 0.5 fit.
 */
data class LeaveItem(
    @SerializedName("id") val id: Long,
    @SerializedName("application_no") val applicationNo: String? = null,
    @SerializedName("leave_type") val leaveType: String? = null,
    @SerializedName("from_date") val fromDate: String? = null,
    @SerializedName("to_date") val toDate: String? = null,
    @SerializedName("total_days") val totalDays: Double? = null,
    @SerializedName("session") val session: String? = null,
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("status") val status: String,
    @SerializedName("approver") val approver: String? = null,
    @SerializedName("approved_at") val approvedAt: String? = null,
    @SerializedName("approval_remarks") val approvalRemarks: String? = null,
    @SerializedName("hr_approver") val hrApprover: String? = null,
    @SerializedName("hr_approved_at") val hrApprovedAt: String? = null,
    @SerializedName("hr_remarks") val hrRemarks: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
