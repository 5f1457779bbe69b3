/*
 * Dashboard answer: data nests three blocks, mapped from the JSON keys employee, attendance and
 * leave.
 */
package com.pellarex.mobile.data.model.dashboard

import com.google.gson.annotations.SerializedName

data class DashboardResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: DashboardData
)

data class DashboardData(
    @SerializedName("employee") val employee: DashboardEmployee,
    @SerializedName("attendance") val attendance: DashboardAttendance,
    @SerializedName("leave") val leave: DashboardLeave
)

/**
 * Only name and employeeCode are declared non-null.
 */
data class DashboardEmployee(
    @SerializedName("name") val name: String,
    @SerializedName("employee_code") val employeeCode: String,
    @SerializedName("designation") val designation: String? = null,
    @SerializedName("department") val department: String? = null,
    @SerializedName("office") val office: String? = null,
    @SerializedName("shift") val shift: String? = null,
    @SerializedName("profile_photo") val profilePhoto: String? = null
)

/**
 * status and workingHours are declared non-null; checkIn and checkOut stay null until they are
 * set.
 */
data class DashboardAttendance(
    @SerializedName("status") val status: String,
    @SerializedName("check_in") val checkIn: String? = null,
    @SerializedName("check_out") val checkOut: String? = null,
    @SerializedName("working_hours") val workingHours: Double
)

/**
 * Both values are Double, so fractional counts such as 1.5 fit.
 */
data class DashboardLeave(
    @SerializedName("allocated_days") val allocatedDays: Double,
    @SerializedName("remaining_days") val remainingDays: Double
)
