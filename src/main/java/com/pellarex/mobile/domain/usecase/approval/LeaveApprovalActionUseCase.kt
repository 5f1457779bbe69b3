/*
 * Sends approve and reject calls for one leave request, given by id, straight to
 * ApprovalRepository and returns its Result without catching or mapping failures.
 */
package com.pellarex.mobile.domain.usecase.approval

import com.pellarex.mobile.data.model.approval.ApprovalActionResponse
import com.pellarex.mobile.data.repository.ApprovalRepository

class LeaveApprovalActionUseCase(private val repository: ApprovalRepository) {
    suspend fun approve(id: Long): Result<ApprovalActionResponse> = repository.approveLeave(id)
    suspend fun reject(id: Long): Result<ApprovalActionResponse> = repository.rejectLeave(id)
}
