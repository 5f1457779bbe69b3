/*
 * Passes an optional year to HolidayRepository.getHolidays and returns that Result unchanged.
 */
package com.pellarex.mobile.domain.usecase.holiday

import com.pellarex.mobile.data.model.holiday.HolidayListResponse
import com.pellarex.mobile.data.repository.HolidayRepository

class GetHolidaysUseCase(private val repository: HolidayRepository) {
    /**
     * Being an operator, invoke lets callers write useCase(year).
     */
    suspend operator fun invoke(year: Int? = null): Result<HolidayListResponse> {
        return repository.getHolidays(year)
    }
}
