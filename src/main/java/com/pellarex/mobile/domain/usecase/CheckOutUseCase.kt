/*
 * Exposes the attendance repository's check-out call as a single callable use case.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.attendance.AttendanceResponse
import com.pellarex.mobile.data.model.attendance.CheckOutRequest
import com.pellarex.mobile.data.repository.AttendanceRepository
import retrofit2.Response

class CheckOutUseCase(private val repository: AttendanceRepository) {
    /**
     * Callers must check the returned Retrofit Response for success and a body themselves.
     */
    suspend operator fun invoke(request: CheckOutRequest): Response<AttendanceResponse> =
        repository.checkOut(request)
}
