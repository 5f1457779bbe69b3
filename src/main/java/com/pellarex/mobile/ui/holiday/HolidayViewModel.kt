/*
 * Loads the holiday list for one year and exposes each step as a replaced HolidayUiState on a
 * read-only StateFlow.
 */
package com.pellarex.mobile.ui.holiday

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.domain.usecase.holiday.GetHolidaysUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HolidayViewModel(
    private val getHolidaysUseCase: GetHolidaysUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(HolidayUiState())
    val uiState: StateFlow<HolidayUiState> = _uiState.asStateFlow()

    fun loadHolidays(year: Int? = null) {
        // Omitting the year reloads the selected one: after loadHolidays(2023), a bare
        // loadHolidays() fetches 2023 again.
        val targetYear = year ?: _uiState.value.selectedYear
        viewModelScope.launch {
            // The year is recorded before the request, so the screen shows it while loading.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null, selectedYear = targetYear)
            // Null data becomes an empty list; a failure leaves the old holidays in place and sets
            // only the message.
            getHolidaysUseCase(targetYear).onSuccess { response ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    holidays = response.data ?: emptyList()
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = error.message ?: "Failed to load holidays."
                )
            }
        }
    }
}
