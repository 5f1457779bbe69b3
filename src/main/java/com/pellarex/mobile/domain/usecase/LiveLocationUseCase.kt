/*
 * Sends a live-location request through the attendance repository as a callable use case.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.attendance.LiveLocationRequest
import com.pellarex.mobile.data.repository.AttendanceRepository
import retrofit2.Response

class LiveLocationUseCase(private val repository: AttendanceRepository) {
    /**
     * Response of Unit carries only status and headers, no parsed body.
     */
    suspend operator fun invoke(request: LiveLocationRequest): Response<Unit> =
        repository.liveLocation(request)
}
