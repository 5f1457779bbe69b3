/*
 * Passes work-log approve and reject calls through to ApprovalRepository; unlike the leave and
 * attendance versions, reject also forwards remarks, which may be null.
 */
package com.pellarex.mobile.domain.usecase.approval

import com.pellarex.mobile.data.model.approval.ApprovalActionResponse
import com.pellarex.mobile.data.repository.ApprovalRepository

class WorkLogApprovalActionUseCase(private val repository: ApprovalRepository) {
    suspend fun approve(id: Long): Result<ApprovalActionResponse> = repository.approveWorkLog(id)
    suspend fun reject(id: Long, remarks: String?): Result<ApprovalActionResponse> =
        repository.rejectWorkLog(id, remarks)
}
