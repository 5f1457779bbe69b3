/*
 * Exposes the repository's work log list lookup as one callable suspend function without
 * arguments.
 */
package com.pellarex.mobile.domain.usecase.worklog

import com.pellarex.mobile.data.model.worklog.WorkLogListResponse
import com.pellarex.mobile.data.repository.WorkLogRepository

/** Lists My Work Logs. */
class GetMyWorkLogsUseCase(private val repository: WorkLogRepository) {
    /**
     * Returns the repository's Result as is.
     */
    suspend operator fun invoke(): Result<WorkLogListResponse> = repository.getMyWorkLogs()
}
