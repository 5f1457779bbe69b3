/*
 * Shows the holidays of one year, with arrows to step a year back or forward. The year shown and
 * the list both come from the view model's state, so each arrow asks for selectedYear plus or
 * minus one and the screen follows once the state changes. The icon contents live in a shared
 * object, so the buttons get the same lambda instances on every composition. Each holiday card
 * shows its name, its date with an optional weekday, and its type when one is given.
 */
package com.pellarex.mobile.ui.holiday

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.data.model.holiday.HolidayItem
import com.pellarex.mobile.ui.LoadingList
import java.time.Year

// Icon contents of the year navigation buttons on the holiday calendar screen
internal object HolidayCalendarScreenLambdas {
    /**
     * The content description gives screen readers a label for this icon-only button.
     */
    val previousYearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ChevronLeft, "Previous Year")
    }

    /**
     * Like the previous-year icon, it is labelled for screen readers because the button has no
     * text.
     */
    val nextYearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ChevronRight, "Next Year")
    }
}

@Composable
fun HolidayCalendarScreen(viewModel: HolidayViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    // Each time the screen opens it starts again at the current year.
    LaunchedEffect(Unit) { viewModel.loadHolidays(Year.now().value) }
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The year is read from state when the button is clicked, so a selectedYear of N
                // loads N - 1.
                IconButton(
                    onClick = { viewModel.loadHolidays(uiState.selectedYear - 1) },
                    content = HolidayCalendarScreenLambdas.previousYearIcon
                )
                // Shows selectedYear from state, so the heading changes only when the view model
                // updates it.
                Text("${uiState.selectedYear}", style = MaterialTheme.typography.titleLarge)
                IconButton(
                    onClick = { viewModel.loadHolidays(uiState.selectedYear + 1) },
                    content = HolidayCalendarScreenLambdas.nextYearIcon
                )
            }
            // The list swaps in a spinner during each year's load, while the header row stays in
            // place.
            LoadingList(
                items = uiState.holidays,
                loading = uiState.isLoading,
                error = uiState.error,
                emptyText = "No holidays for this year."
            ) { item -> HolidayCard(item) }
        }
    }
}

@Composable
private fun HolidayCard(item: HolidayItem) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            // Text takes a String, so name is shown without any fallback.
            Text(item.name, style = MaterialTheme.typography.titleMedium)
            // The weekday is appended only when the server sends it.
            Text(
                text = item.date + item.day?.let { " ($it)" }.orEmpty(),
                style = MaterialTheme.typography.bodySmall
            )
            // takeIf turns a blank type into null, so neither an empty nor a missing type leaves
            // an empty line.
            item.type?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
