/*
 * Creates HolidayViewModel instances for ViewModelProvider, each built with the GetHolidaysUseCase
 * passed to this factory.
 */
package com.pellarex.mobile.ui.holiday

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.holiday.GetHolidaysUseCase

class HolidayViewModelFactory(
    private val getHolidaysUseCase: GetHolidaysUseCase
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requests for HolidayViewModel or any supertype get one; other classes reach the
        // exception.
        if (modelClass.isAssignableFrom(HolidayViewModel::class.java)) {
            return HolidayViewModel(getHolidaysUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
