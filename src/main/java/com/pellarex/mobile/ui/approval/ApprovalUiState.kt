package com.pellarex.mobile.ui.approval

import com.pellarex.mobile.data.model.approval.PendingAttendanceApproval
import com.pellarex.mobile.data.model.approval.PendingLeaveApproval
import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

/**
 * Defaults make the empty state the view model starts from.
 */
data class ApprovalUiState(
    val isLoading: Boolean = false,
    val leaveApprovals: List<PendingLeaveApproval> = emptyList(),
    val attendanceApprovals: List<PendingAttendanceApproval> = emptyList(),
    val workLogApprovals: List<PendingWorkLogApproval> = emptyList(),
    val error: String? = null
)
