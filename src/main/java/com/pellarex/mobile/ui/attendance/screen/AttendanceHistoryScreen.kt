/*
 * Lists the user's attendance records. It reads the history list and the loading and error flags
 * from two separate flows of the same view model and hands them to LoadingList. Each record
 * becomes a card whose missing fields print as a dash.
 */
package com.pellarex.mobile.ui.attendance.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.data.model.attendance.AttendanceHistoryItem
import com.pellarex.mobile.ui.LoadingList
import com.pellarex.mobile.ui.attendance.AttendanceViewModel

/**
 * Loads the history each time the screen opens; a failed load shows its error above the list.
 */
@Composable
fun AttendanceHistoryScreen(viewModel: AttendanceViewModel) {
    val state by viewModel.uiState.collectAsState()
    // The history comes from its own flow, not from uiState, so the list and the loading flag can
    // change independently.
    val history by viewModel.attendanceHistory.collectAsState()

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadAttendanceHistory()
    }

    Column(Modifier.fillMaxSize()) {
        Text(
            text = "Attendance History",
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.padding(16.dp)
        )
        // While state.isLoading is true the spinner replaces the list, even if history already
        // holds records.
        LoadingList(
            items = history,
            loading = state.isLoading,
            error = state.error,
            emptyText = "No attendance records yet."
        ) { item -> AttendanceHistoryCard(item) }
    }
}

@Composable
private fun AttendanceHistoryCard(item: AttendanceHistoryItem) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            // Each null field shows "-", so every card keeps all five lines.
            Text(text = item.date ?: "-", style = MaterialTheme.typography.titleMedium)
            Text("Check In: ${item.checkIn ?: "-"}")
            Text("Check Out: ${item.checkOut ?: "-"}")
            Text("Working Hours: ${item.workingHours ?: "-"}")
            Text("Status: ${item.status ?: "-"}")
        }
    }
}
