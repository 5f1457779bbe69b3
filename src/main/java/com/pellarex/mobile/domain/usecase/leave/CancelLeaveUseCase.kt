/*
 * Asks LeaveRepository.cancelLeave to act on the given leave id and returns its Result unchanged.
 */
package com.pellarex.mobile.domain.usecase.leave

import com.pellarex.mobile.data.model.leave.LeaveActionResponse
import com.pellarex.mobile.data.repository.LeaveRepository

class CancelLeaveUseCase(private val repository: LeaveRepository) {
    suspend operator fun invoke(leaveId: Long): Result<LeaveActionResponse> {
        return repository.cancelLeave(leaveId)
    }
}
