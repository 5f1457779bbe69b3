/*
 * Forwards a single work log lookup by id to the repository as one callable suspend function.
 */
package com.pellarex.mobile.domain.usecase.worklog

import com.pellarex.mobile.data.model.worklog.WorkLogDetailResponse
import com.pellarex.mobile.data.repository.WorkLogRepository

/** Fetches a work log detail. */
class GetWorkLogDetailUseCase(private val repository: WorkLogRepository) {
    /**
     * The id goes through unchecked, and any failure comes back in the repository's Result.
     */
    suspend operator fun invoke(id: Long): Result<WorkLogDetailResponse> =
        repository.getWorkLogDetail(id)
}
