/*
 * Holds the three lists of pending approvals and an optional error message; every field has a
 * default, so a bare instance means empty lists and no error.
 */
package com.pellarex.mobile.domain.usecase.approval

import com.pellarex.mobile.data.model.approval.PendingAttendanceApproval
import com.pellarex.mobile.data.model.approval.PendingLeaveApproval
import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

data class PendingApprovalsBundle(
    val leaveApprovals: List<PendingLeaveApproval> = emptyList(),
    val attendanceApprovals: List<PendingAttendanceApproval> = emptyList(),
    val workLogApprovals: List<PendingWorkLogApproval> = emptyList(),
    val error: String? = null
)
