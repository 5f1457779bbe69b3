/*
 * Exposes the attendance repository's check-in call as a single callable use case.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.attendance.AttendanceResponse
import com.pellarex.mobile.data.model.attendance.CheckInRequest
import com.pellarex.mobile.data.repository.AttendanceRepository
import retrofit2.Response

class CheckInUseCase(private val repository: AttendanceRepository) {
    /**
     * As an operator, callers write checkIn(request); the repository's Retrofit Response comes
     * back untouched.
     */
    suspend operator fun invoke(request: CheckInRequest): Response<AttendanceResponse> =
        repository.checkIn(request)
}
