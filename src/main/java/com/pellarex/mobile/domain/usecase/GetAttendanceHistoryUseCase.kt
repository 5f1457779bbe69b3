/*
 * Exposes the attendance repository's history fetch as a callable use case with no arguments.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.attendance.AttendanceHistoryResponse
import com.pellarex.mobile.data.repository.AttendanceRepository
import retrofit2.Response

class GetAttendanceHistoryUseCase(private val repository: AttendanceRepository) {
    /**
     * Success and body checks on the returned Response are left to the caller.
     */
    suspend operator fun invoke(): Response<AttendanceHistoryResponse> =
        repository.getAttendanceHistory()
}
