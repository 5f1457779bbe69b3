/*
 * Loads pending leave, attendance and work-log approvals one after another and packs them into one
 * PendingApprovalsBundle, so a failed request still leaves the other lists filled.
 */
package com.pellarex.mobile.domain.usecase.approval

import com.pellarex.mobile.data.repository.ApprovalRepository

class GetPendingApprovalsUseCase(private val repository: ApprovalRepository) {

    suspend operator fun invoke(): PendingApprovalsBundle {
        // Keeps only the first failure message across the three requests
        var error: String? = null

        // A failed request yields an empty list, as does a successful one with null data; a
        // failure whose message is null leaves error null, so a later failure can fill it.
        val leave = repository.getPendingLeaveApprovals()
            .onFailure { error = error ?: it.message }
            .getOrNull()?.data.orEmpty()

        val attendance = repository.getPendingAttendanceApprovals()
            .onFailure { error = error ?: it.message }
            .getOrNull()?.data.orEmpty()

        val workLog = repository.getPendingWorkLogApprovals()
            .onFailure { error = error ?: it.message }
            .getOrNull()?.data.orEmpty()

        return PendingApprovalsBundle(
            leaveApprovals = leave,
            attendanceApprovals = attendance,
            workLogApprovals = workLog,
            error = error
        )
    }
}
