/*
 * Shows a scrollable list of the user's submitted work logs, with a button above it that opens a
 * menu for requesting a work report for one of three periods. Everything drawn comes from the view
 * model's ui state, which is collected here. The screen asks the view model to load logs when it
 * enters composition and forwards report requests as period strings. Each row is drawn by the
 * private card composable and passes its item back through the click callback, while only the
 * dropdown's open flag is held locally.
 */
package com.pellarex.mobile.ui.worklog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellarex.mobile.data.model.worklog.WorkLogItem

/**
 * These keys are passed to downloadReport unchanged. The menu only changes how they look,
 * capitalizing the first letter so "weekly" appears as "Weekly".
 */
private val REPORT_PERIODS = listOf("daily", "weekly", "monthly")

@Composable
fun WorkLogListScreen(
    viewModel: WorkLogViewModel,
    onItemClick: (WorkLogItem) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Remembered so the menu's open state survives recomposition, though it is not saved across
    // configuration changes.
    var showMenu by remember { mutableStateOf(false) }
    // Keyed on Unit, so loading starts once per entry into composition rather than on every
    // recomposition of the screen.
    LaunchedEffect(Unit) { viewModel.loadWorkLogs() }
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Download report button
            Box(Modifier.fillMaxWidth().padding(16.dp)) {
                // Disabled while a report is being prepared, so the menu cannot be reopened to
                // start a second download until the flag clears.
                OutlinedButton(
                    onClick = { showMenu = true },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isDownloadingReport
                ) {
                    Text(if (uiState.isDownloadingReport) "Preparing report..." else "Download My Work Report")
                }
                // Sits in the same Box as the button, so the menu anchors below it.
                DropdownMenu(
                    expanded = showMenu,
                    onDismissRequest = { showMenu = false }
                ) {
                    REPORT_PERIODS.forEach { period ->
                        DropdownMenuItem(
                            text = { Text(period.replaceFirstChar { it.uppercase() }) },
                            onClick = {
                                showMenu = false
                                viewModel.downloadReport(period)
                            }
                        )
                    }
                }
            }
            // The error text appears above whichever branch follows, so a failed report download
            // can be shown together with an already loaded list.
            uiState.error?.let { error ->
                Text(
                    text = error,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = MaterialTheme.colorScheme.error
                )
            }
            // Loading takes precedence over the other two branches, so logs already loaded are
            // hidden behind the spinner while it is set.
            if (uiState.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else if (uiState.workLogs.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No work logs submitted yet.", style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Each row's lambda captures its own item, so the parent receives the exact
                    // log that was tapped.
                    items(uiState.workLogs) { item ->
                        WorkLogCard(item = item, onClick = { onItemClick(item) })
                    }
                }
            }
        }
    }
}

@Composable
private fun WorkLogCard(item: WorkLogItem, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Null task and status fall back to placeholders, so the row never prints "null".
                Text(
                    text = item.task ?: "Task",
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = item.status ?: "-",
                    style = MaterialTheme.typography.labelMedium
                )
            }
            // Blank project names are skipped as well as null ones, so no empty text line takes up
            // space.
            if (!item.project.isNullOrBlank()) {
                Text(
                    text = item.project,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // Nulls become placeholders. For example, with workDate null, hoursWorked 7.5,
            // progressBefore null and progressAfter 40, the line reads "-   •   7.5h   •   0% →
            // 40%". A missing progress value therefore looks the same as a real 0%.
            Text(
                text = "${item.workDate ?: "-"}   •   ${item.hoursWorked ?: 0.0}h   •   ${item.progressBefore ?: 0}% → ${item.progressAfter ?: 0}%",
                modifier = Modifier.padding(top = 4.dp),
                style = MaterialTheme.typography.bodySmall
            )
            // The counts line appears once either count is positive. A log with no photos and two
            // documents still shows "0 photo(s), 2 document(s)".
            if (item.imageCount > 0 || item.documentCount > 0) {
                Text(
                    text = "${item.imageCount} photo(s), ${item.documentCount} document(s)",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // Remarks are shown only when they contain non-blank text.
            if (!item.approvalRemarks.isNullOrBlank()) {
                Text(
                    text = "Remarks: ${item.approvalRemarks}",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
