/*
 * Renders a three-tab review screen for pending leave, attendance and work log approvals, driven
 * by the `uiState` flow of `ApprovalViewModel`. The screen asks the view model to load once when
 * it enters composition, then redraws whenever the state emits. Each card only reports Approve or
 * Reject taps, and the screen turns those into view model calls that carry the item id. Leave and
 * attendance rejections go straight to the view model. A work log rejection first stores the entry
 * in screen-local state, which opens a remarks dialog, and only the dialog's confirm calls
 * `rejectWorkLog`.
 */
package com.pellarex.mobile.ui.approval

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.pellarex.mobile.data.model.approval.PendingAttendanceApproval
import com.pellarex.mobile.data.model.approval.PendingLeaveApproval
import com.pellarex.mobile.data.model.approval.PendingWorkLogApproval

/**
 * Owns two pieces of UI state, the selected tab and the work log awaiting rejection; everything
 * else is read from the view model's state.
 */
@Composable
fun ApprovalScreen(viewModel: ApprovalViewModel) {
    // Each new emission recomposes the screen, so list contents, tab counts and the loading flag
    // always reflect the latest state object.
    val state by viewModel.uiState.collectAsState()
    // Kept with `remember`, so the selected tab survives recomposition but resets to the Leave tab
    // if the composable leaves composition.
    var tabIndex by remember { mutableIntStateOf(0) }
    // When non-null, shows the inline rejection-remarks dialog for a work log.
    var workLogToReject by remember { mutableStateOf<PendingWorkLogApproval?>(null) }

    // Keyed on `Unit`, so this runs once per entry into composition and not on every
    // recomposition; returning to the screen triggers another load.
    LaunchedEffect(Unit) {
        viewModel.loadApprovals()
    }

    // ── Work log rejection remarks dialog ────────────────────────────────────
    workLogToReject?.let { entry ->
        RejectWithRemarksDialog(
            onConfirm = { remarks ->
                viewModel.rejectWorkLog(entry.id, remarks)
                workLogToReject = null
            },
            onDismiss = { workLogToReject = null }
        )
    }

    // The rejection dialog is emitted before the `Scaffold`, but `AlertDialog` draws in its own
    // window, so it appears above the tabs regardless of this order.
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            TabRow(selectedTabIndex = tabIndex) {
                // Counts come from the current lists even while loading. For example, three
                // pending leave requests give the label "Leave (3)".
                Tab(tabIndex == 0, { tabIndex = 0 }, text = { Text("Leave (${state.leaveApprovals.size})") })
                Tab(tabIndex == 1, { tabIndex = 1 }, text = { Text("Attendance (${state.attendanceApprovals.size})") })
                Tab(tabIndex == 2, { tabIndex = 2 }, text = { Text("Work Logs (${state.workLogApprovals.size})") })
            }
            when {
                // Checked before the tab branches, so the spinner replaces the content of
                // whichever tab is selected until loading ends.
                state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                tabIndex == 0 -> {
                    // An empty list shows a centred message instead of an empty `LazyColumn`.
                    if (state.leaveApprovals.isEmpty()) {
                        EmptyState("No pending leave approvals.")
                    } else {
                        LazyColumn(contentPadding = PaddingValues(16.dp)) {
                            // Each card's callbacks capture that row's `id`, so the tap acts on
                            // the item shown and not on a list position.
                            items(state.leaveApprovals) { approval ->
                                LeaveApprovalCard(
                                    item = approval,
                                    onApprove = { viewModel.approveLeave(approval.id) },
                                    onReject  = { viewModel.rejectLeave(approval.id) }
                                )
                            }
                        }
                    }
                }
                tabIndex == 1 -> {
                    if (state.attendanceApprovals.isEmpty()) {
                        EmptyState("No pending attendance approvals.")
                    } else {
                        LazyColumn(contentPadding = PaddingValues(16.dp)) {
                            items(state.attendanceApprovals) { approval ->
                                AttendanceApprovalCard(
                                    item = approval,
                                    onApprove = { viewModel.approveAttendance(approval.id) },
                                    onReject  = { viewModel.rejectAttendance(approval.id) }
                                )
                            }
                        }
                    }
                }
                else -> {
                    // Reached for any `tabIndex` other than 0 or 1, which in practice is the Work
                    // Logs tab at index 2.
                    if (state.workLogApprovals.isEmpty()) {
                        EmptyState("No pending work log approvals.")
                    } else {
                        LazyColumn(contentPadding = PaddingValues(16.dp)) {
                            // Approve goes straight to the view model, but Reject only sets
                            // `workLogToReject`, which shows the remarks dialog on the next
                            // recomposition.
                            items(state.workLogApprovals) { entry ->
                                WorkLogApprovalCard(
                                    item      = entry,
                                    onApprove = { viewModel.approveWorkLog(entry.id) },
                                    onReject  = { workLogToReject = entry }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun EmptyState(message: String) {
    // Fills the remaining space under the tab row, so the message sits centred in the content
    // area.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = message, style = MaterialTheme.typography.bodyMedium)
    }
}

@Composable
internal fun LeaveApprovalCard(
    item: PendingLeaveApproval,
    onApprove: () -> Unit,
    onReject: () -> Unit
) {
    Card(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Column(Modifier.padding(16.dp)) {
            // Null fields fall back to placeholder text, so a card never shows an empty title
            // line.
            Text(item.employee ?: "Employee", style = MaterialTheme.typography.titleMedium)
            Text(item.leaveType ?: "Leave", style = MaterialTheme.typography.bodySmall)
            // A `totalDays` value of 1.0 gives "2024-… to … (1.0 day)", and 2.5 gives "(2.5
            // days)". A null value appends nothing, and a missing date prints "-".
            Text(
                "${item.fromDate ?: "-"} to ${item.toDate ?: "-"}" +
                    item.totalDays?.let { " (${it} day${if (it == 1.0) "" else "s"})" }.orEmpty(),
                style = MaterialTheme.typography.bodySmall
            )
            // Null or whitespace-only reasons are skipped entirely rather than rendered as a blank
            // line.
            item.reason?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Button(onClick = onApprove) { Text("Approve") }
                // The `Spacer` has no size of its own, so its start padding supplies the 8dp gap
                // between the two buttons.
                Spacer(Modifier.padding(start = 8.dp))
                OutlinedButton(onClick = onReject) { Text("Reject") }
            }
        }
    }
}

@Composable
internal fun AttendanceApprovalCard(
    item: PendingAttendanceApproval,
    onApprove: () -> Unit,
    onReject: () -> Unit
) {
    Card(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(item.employee ?: "Employee", style = MaterialTheme.typography.titleMedium)
            // A missing date shows "-" so the line is always present, unlike the check-in line
            // below, which is omitted when absent.
            Text(item.attendanceDate ?: "-", style = MaterialTheme.typography.bodySmall)
            item.checkIn?.takeIf { it.isNotBlank() }?.let {
                Text("Check-in: $it", style = MaterialTheme.typography.bodySmall)
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Button(onClick = onApprove) { Text("Approve") }
                Spacer(Modifier.padding(start = 8.dp))
                OutlinedButton(onClick = onReject) { Text("Reject") }
            }
        }
    }
}

@Composable
private fun WorkLogApprovalCard(
    item: PendingWorkLogApproval,
    onApprove: () -> Unit,
    onReject: () -> Unit
) {
    Card(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
        Column(Modifier.padding(16.dp)) {
            // Only the employee line and the summary line are always shown; task, project and
            // description each appear only when non-blank.
            Text(item.employee ?: "Employee", style = MaterialTheme.typography.titleMedium)
            item.task?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
            item.project?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
            // With a null `workDate`, 3.5 hours, and progress from 20 to 50, this reads "-   •
            // 3.5h   •   20% → 50%". Null hours show as "0.0h" and null progress values as "0%".
            Text(
                "${item.workDate ?: "-"}   •   ${item.hoursWorked ?: 0.0}h" +
                    "   •   ${item.progressBefore ?: 0}% → ${item.progressAfter ?: 0}%",
                style = MaterialTheme.typography.bodySmall
            )
            item.workDescription?.takeIf { it.isNotBlank() }?.let {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
            // The attachment line appears only when at least one count is positive. For example,
            // two images and no documents give "2 photo(s), 0 document(s) attached".
            if (item.imageCount > 0 || item.documentCount > 0) {
                Text(
                    "${item.imageCount} photo(s), ${item.documentCount} document(s) attached",
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Button(onClick = onApprove) { Text("Approve") }
                Spacer(Modifier.padding(start = 8.dp))
                OutlinedButton(onClick = onReject) { Text("Reject") }
            }
        }
    }
}

// ── Reject with Remarks Dialog ────────────────────────────────────────────────

@Composable
private fun RejectWithRemarksDialog(
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // This state lives inside the dialog, which leaves composition when `workLogToReject` is
    // cleared, so each reopening starts with empty remarks.
    var remarks by remember { mutableStateOf("") }

    // Back press or an outside tap calls `onDismiss`, which clears `workLogToReject` in the
    // screen. The confirm button stays disabled until the remarks contain a non-whitespace
    // character, and it passes the text as typed.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Reject Work Log") },
        text = {
            Column {
                Text(
                    "Please provide a reason for rejecting this work log entry.",
                    style = MaterialTheme.typography.bodySmall
                )
                Spacer(Modifier.padding(top = 8.dp))
                // `minLines` of 2 gives the field room for a sentence without limiting how much
                // can be entered.
                OutlinedTextField(
                    value = remarks,
                    onValueChange = { remarks = it },
                    label = { Text("Remarks") },
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 2
                )
            }
        },
        confirmButton = {
            Button(
                onClick = { onConfirm(remarks) },
                enabled = remarks.isNotBlank()
            ) {
                Text("Reject")
            }
        },
        dismissButton = {
            OutlinedButton(onClick = onDismiss) { Text("Cancel") }
        }
    )
}

// ── Approve / Reject buttons ──────────────────────────────────────────────────

/** Label content for the Approve button. */
private val approveButton: @Composable RowScope.() -> Unit = {
    Text("Approve")
}

/** Label content for the Reject (outlined) button. */
private val rejectOutlinedButton: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

/** Label content for a second Approve button. */
private val approveButtonSecond: @Composable RowScope.() -> Unit = {
    Text("Approve")
}

/** Label content for a second Reject (outlined) button. */
private val rejectOutlinedButtonSecond: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

/** Label content for a third Approve button. */
private val approveButtonThird: @Composable RowScope.() -> Unit = {
    Text("Approve")
}

/** Label content for a third Reject (outlined) button. */
private val rejectOutlinedButtonThird: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

// ── Reject dialog ─────────────────────────────────────────────────────────────

/** Label content for the Reject button. */
private val rejectButton: @Composable RowScope.() -> Unit = {
    Text("Reject")
}

/** Label content for the Cancel (outlined) button. */
private val cancelOutlinedButton: @Composable RowScope.() -> Unit = {
    Text("Cancel")
}

/** Title text "Reject Work Log". */
private val rejectWorkLogTitle: @Composable () -> Unit = {
    Text("Reject Work Log")
}

/** Label text for the remarks input. */
private val remarksLabel: @Composable () -> Unit = {
    Text("Remarks")
}
