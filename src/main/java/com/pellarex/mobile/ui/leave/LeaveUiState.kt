/*
 * Immutable state that LeaveViewModel replaces via copy; isLoading tracks list loads and cancels,
 * isSubmitting tracks applications, and submitSuccess is a one-shot flag.
 */
package com.pellarex.mobile.ui.leave

import com.pellarex.mobile.data.model.leave.LeaveItem
import com.pellarex.mobile.data.model.leave.LeaveType

data class LeaveUiState(
    val isLoading: Boolean = false,
    val leaveTypes: List<LeaveType> = emptyList(),
    val leaves: List<LeaveItem> = emptyList(),
    val message: String? = null,
    val error: String? = null,

    val isSubmitting: Boolean = false,
    val submitSuccess: Boolean = false
)
