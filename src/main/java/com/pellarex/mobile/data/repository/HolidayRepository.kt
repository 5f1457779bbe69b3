/*
 * Loads the holiday list through authorizedCall, with the saved token.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.holiday.HolidayListResponse

class HolidayRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * A null year is passed to getHolidays unchanged.
     */
    suspend fun getHolidays(year: Int?): Result<HolidayListResponse> =
        tokenManager.authorizedCall("Failed to load holidays.") { api.getHolidays(it, year) }
}
