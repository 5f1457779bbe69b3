/*
 * Holds one leave application awaiting approval, filled from JSON by Gson through the snake_case
 * keys in each SerializedName annotation; every field except id is nullable.
 */
package com.pellarex.mobile.data.model.approval

import com.google.gson.annotations.SerializedName

data class PendingLeaveApproval(
    @SerializedName("id") val id: Long,
    @SerializedName("application_no") val applicationNo: String? = null,
    @SerializedName("employee") val employee: String? = null,
    @SerializedName("employee_code") val employeeCode: String? = null,
    @SerializedName("leave_type") val leaveType: String? = null,
    @SerializedName("from_date") val fromDate: String? = null,
    @SerializedName("to_date") val toDate: String? = null,
    @SerializedName("total_days") val totalDays: Double? = null,
    @SerializedName("session") val session: String? = null,
    @SerializedName("reason") val reason: String? = null,
)
