package com.pellarex.mobile.ui.holiday

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// Icon contents of the year navigation buttons on the holiday calendar screen
internal object HolidayCalendarScreenLambdas {
    /**
     * The content description gives screen readers a label for this icon-only button.
     */
    val previousYearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ChevronLeft, "Previous Year")
    }

    val nextYearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ChevronRight, "Next Year")
    }
}
