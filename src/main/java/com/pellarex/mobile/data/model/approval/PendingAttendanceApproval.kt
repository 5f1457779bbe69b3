/*
 * One attendance entry awaiting approval: only id is non-nullable, and the other fields stay null
 * when the JSON leaves them out.
 */
package com.pellarex.mobile.data.model.approval

import com.google.gson.annotations.SerializedName

data class PendingAttendanceApproval(
    @SerializedName("id") val id: Long,
    @SerializedName("employee") val employee: String? = null,
    @SerializedName("employee_code") val employeeCode: String? = null,
    @SerializedName("attendance_date") val attendanceDate: String? = null,
    @SerializedName("check_in") val checkIn: String? = null,
)
