package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.holiday.HolidayListResponse

class HolidayRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * Errors are returned in the Result instead of thrown. A successful reply with an empty body
     * also counts as a failure.
     */
    suspend fun getHolidays(year: Int?): Result<HolidayListResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.getHolidays("Bearer $token", year)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // Falls back to a fixed message when the server sends no error body.
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load holidays."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
