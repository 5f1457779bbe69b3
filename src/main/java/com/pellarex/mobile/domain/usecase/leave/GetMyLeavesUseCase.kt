/*
 * Returns the Result of LeaveRepository.getMyLeaves unchanged; no arguments, such as a user id,
 * pass through here.
 */
package com.pellarex.mobile.domain.usecase.leave

import com.pellarex.mobile.data.model.leave.LeaveListResponse
import com.pellarex.mobile.data.repository.LeaveRepository

class GetMyLeavesUseCase(private val repository: LeaveRepository) {
    suspend operator fun invoke(): Result<LeaveListResponse> {
        return repository.getMyLeaves()
    }
}
