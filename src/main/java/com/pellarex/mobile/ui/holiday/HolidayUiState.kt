/*
 * Holiday screen state; each new instance takes its default year from the system clock at
 * construction.
 */
package com.pellarex.mobile.ui.holiday

import com.pellarex.mobile.data.model.holiday.HolidayItem
import java.time.Year

data class HolidayUiState(
    val isLoading: Boolean = false,
    val holidays: List<HolidayItem> = emptyList(),
    val selectedYear: Int = Year.now().value,
    val error: String? = null
)
