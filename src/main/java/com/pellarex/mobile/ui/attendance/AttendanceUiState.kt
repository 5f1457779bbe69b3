/*
 * Immutable snapshot of attendance screen status, flags and user-facing messages.
 */
package com.pellarex.mobile.ui.attendance

data class AttendanceUiState(
    val isLoading: Boolean = false,
    val isCheckedIn: Boolean = false,
    val isCheckedOut: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
