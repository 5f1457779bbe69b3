/*
 * Shows the employee's leave applications as cards inside the shared LoadingList helper.
 * LeaveScreen triggers loadLeaves on entry and passes leaves, loading and error from the view
 * model's state to LoadingList, together with an empty-list text and one LeaveCard per item.
 * Opening the form and cancelling are handed back to the caller through callbacks, and cancel
 * passes only the application id.
 */
package com.pellarex.mobile.ui.leave

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.data.model.leave.LeaveItem
import com.pellarex.mobile.ui.LoadingList

/**
 * Lists my leave applications, reloaded each time the screen opens (also on return from the form).
 * Only a pending application can be cancelled.
 */
@Composable
fun LeaveScreen(
    viewModel: LeaveViewModel,
    onNavigateToApplyLeave: () -> Unit,
    onCancelLeave: (Long) -> Unit
) {
    val state by viewModel.uiState.collectAsState()

    // Keyed on Unit, so it runs on each entry into composition, not on later recompositions.
    LaunchedEffect(Unit) {
        viewModel.loadLeaves()
    }

    Column(Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "My Leaves", style = MaterialTheme.typography.headlineSmall)
            Button(onClick = onNavigateToApplyLeave) { Text("Apply Leave") }
        }
        LoadingList(
            items = state.leaves,
            loading = state.isLoading,
            error = state.error,
            emptyText = "No leave applications yet."
        ) { leave -> LeaveCard(leave = leave, onCancel = { onCancelLeave(leave.id) }) }
    }
}

/**
 * A missing application number, type, date, day count or reason each shows as "-". The approver
 * and remark lines are left out entirely when null.
 */
@Composable
private fun LeaveCard(leave: LeaveItem, onCancel: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text(
                text = "${leave.applicationNo ?: "-"} · ${leave.leaveType ?: "-"}",
                style = MaterialTheme.typography.titleMedium
            )
            // With totalDays null, the line ends in "(- days)".
            Text("${leave.fromDate ?: "-"} to ${leave.toDate ?: "-"} (${leave.totalDays ?: "-"} days)")
            Text("Session: ${sessionLabel(leave.session)}")
            Text("Reason: ${leave.reason ?: "-"}")
            Text("Status: ${leave.status}")
            leave.approver?.let { Text("Approver: $it") }
            leave.approvalRemarks?.let { Text("Remarks: $it") }
            leave.hrApprover?.let { Text("HR: $it") }
            leave.hrRemarks?.let { Text("HR remarks: $it") }
            // Case-insensitive, so "Pending" and "PENDING" also get the Cancel button; any other
            // status shows none.
            if (leave.status.equals("pending", ignoreCase = true)) {
                OutlinedButton(onClick = onCancel, modifier = Modifier.padding(top = 8.dp)) {
                    Text("Cancel")
                }
            }
        }
    }
}
