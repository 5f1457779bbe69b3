/*
 * Holds one immutable snapshot of what the dashboard screen shows, with every value already turned
 * into display text.
 */
package com.pellarex.mobile.ui.dashboard

/**
 * The defaults describe an empty, not-checked-in dashboard until the view model fills it.
 */
data class DashboardUiState(
    val isLoading: Boolean = false,

    // Employee
    val employeeName: String = "",
    val employeeCode: String = "",
    val designation: String = "",
    val department: String = "",
    val office: String = "",
    val shift: String = "",
    val profilePhoto: String? = null,

    // Attendance
    val attendanceStatus: String = "Not Checked In",
    val checkIn: String = "--:--",
    val checkOut: String = "--:--",
    val workingHours: String = "0.00",
    val attendanceSource: String = "",

    // Leave
    val allocatedLeave: String = "0",
    val remainingLeave: String = "0"
)
