/*
 * Shows the user's tasks as a list of cards and supplies the card pieces that the projects screen
 * reuses. TasksScreen starts a load through TasksViewModel and passes its state to LoadingList;
 * TaskCard draws one task and calls back on tap, and PriorityStatusProgress draws the priority,
 * status and progress lines shared with project cards.
 */
package com.pellarex.mobile.ui.tasks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.data.model.task.TaskItem
import com.pellarex.mobile.ui.LoadingList

@Composable
fun TasksScreen(
    viewModel: TasksViewModel,
    onNavigateToTaskDetail: (TaskItem) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // Runs each time the list enters composition, so coming back from a task shows fresh progress.
    LaunchedEffect(Unit) { viewModel.loadTasks() }

    Column(Modifier.fillMaxSize()) {
        // Loading counts only while no tasks are held, so a reload after returning from a task
        // keeps the old list on screen instead of swapping it for a loading view.
        LoadingList(
            items = uiState.tasks,
            loading = uiState.isLoading && uiState.tasks.isEmpty(),
            error = uiState.error,
            emptyText = "No tasks assigned."
        ) { task -> TaskCard(task = task, onClick = { onNavigateToTaskDetail(task) }) }
    }
}

/** One task: name, code, project, priority and status, progress, planned dates and overdue flag. */
@Composable
internal fun TaskCard(task: TaskItem, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxWidth and clickable, so an indent such as the 16dp
    // start padding from the projects screen sits outside the card and outside its tap area.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1f gives the name the space left after the Overdue label, so a long name
                // wraps instead of pushing the label off the card.
                Text(
                    text = task.taskName,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                if (task.isOverdue) {
                    Text(
                        text = "Overdue",
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
            if (!task.taskCode.isNullOrBlank()) {
                Text(task.taskCode, style = MaterialTheme.typography.labelSmall)
            }
            if (!task.projectName.isNullOrBlank()) {
                Text(task.projectName, style = MaterialTheme.typography.bodySmall)
            }
            PriorityStatusProgress(task.priority, task.status, task.progress)
            // The line appears when either date is set; a missing one prints as "-", so a task
            // with only an end date shows "Planned: - to" followed by that date.
            if (task.plannedStartDate != null || task.plannedEndDate != null) {
                Text(
                    text = "Planned: ${task.plannedStartDate ?: "-"} to ${task.plannedEndDate ?: "-"}",
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/** Priority and status, then a progress bar with its percentage: the lines a task card and a project card share. */
@Composable
internal fun PriorityStatusProgress(priority: String?, status: String?, progress: Int) {
    Text(
        text = "Priority: ${priority ?: "-"}   •   Status: ${status ?: "-"}",
        modifier = Modifier.padding(top = 4.dp),
        style = MaterialTheme.typography.bodySmall
    )
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Progress is a whole percentage; dividing by 100f gives the fraction the bar takes, so 45
        // becomes 0.45, while the text beside it shows the raw value.
        LinearProgressIndicator(
            progress = { progress / 100f },
            modifier = Modifier.weight(1f)
        )
        Text("$progress%", modifier = Modifier.padding(start = 8.dp), style = MaterialTheme.typography.labelMedium)
    }
}
