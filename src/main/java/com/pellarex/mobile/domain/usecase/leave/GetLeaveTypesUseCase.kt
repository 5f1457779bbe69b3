/*
 * Fetches leave types from LeaveRepository.getLeaveTypes, taking no arguments, and returns the
 * repository's Result unchanged.
 */
package com.pellarex.mobile.domain.usecase.leave

import com.pellarex.mobile.data.model.leave.LeaveTypesResponse
import com.pellarex.mobile.data.repository.LeaveRepository

class GetLeaveTypesUseCase(private val repository: LeaveRepository) {
    suspend operator fun invoke(): Result<LeaveTypesResponse> {
        return repository.getLeaveTypes()
    }
}
