/*
 * Sends an ApplyLeaveRequest to LeaveRepository.applyLeave and returns its
 * Result<LeaveActionResponse> unchanged.
 */
package com.pellarex.mobile.domain.usecase.leave

import com.pellarex.mobile.data.model.leave.ApplyLeaveRequest
import com.pellarex.mobile.data.model.leave.LeaveActionResponse
import com.pellarex.mobile.data.repository.LeaveRepository

class ApplyLeaveUseCase(private val repository: LeaveRepository) {
    /**
     * The request reaches the repository exactly as given, with no checks or changes in this
     * class.
     */
    suspend operator fun invoke(request: ApplyLeaveRequest): Result<LeaveActionResponse> {
        return repository.applyLeave(request)
    }
}
