/*
 * Shows the signed-in user's projects in one scrolling list, each project card followed by the
 * tasks whose project name equals it, and for a manager a team section at the end. Three view
 * models feed it: their state flows are collected here and their loads are started together, but
 * only the projects state decides whether a spinner replaces the list. Tasks and team members are
 * drawn from whatever their view models hold at the time, so they appear as their own loads
 * finish.
 */
package com.pellarex.mobile.ui.projects

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.core.datastore.AppRole
import com.pellarex.mobile.data.model.project.ProjectItem
import com.pellarex.mobile.data.model.task.TaskItem
import com.pellarex.mobile.ui.tasks.PriorityStatusProgress
import com.pellarex.mobile.ui.tasks.TaskCard
import com.pellarex.mobile.ui.tasks.TasksViewModel
import com.pellarex.mobile.ui.team.TeamMemberCard
import com.pellarex.mobile.ui.team.TeamViewModel

/**
 * My projects, each followed by my tasks in it (matched by project name). A manager also sees the
 * team below the projects.
 */
@Composable
fun ProjectsScreen(
    role: AppRole,
    projectsViewModel: ProjectsListViewModel,
    tasksViewModel: TasksViewModel,
    myTeamViewModel: TeamViewModel,
    onNavigateToTaskDetail: (TaskItem) -> Unit
) {
    val uiState by projectsViewModel.uiState.collectAsState()
    val tasksState by tasksViewModel.uiState.collectAsState()
    val teamState by myTeamViewModel.uiState.collectAsState()

    // Keyed on role, so all loads run again if the role changes; the team is loaded only for a
    // manager, matching the section drawn below.
    LaunchedEffect(role) {
        projectsViewModel.loadProjects()
        tasksViewModel.loadTasks()
        if (role == AppRole.MANAGER) myTeamViewModel.loadTeam()
    }

    // Only the projects load blocks the screen; a slower task or team load does not keep the
    // spinner up.
    if (uiState.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // An error is drawn above any projects still held from an earlier successful load.
        uiState.error?.let { error ->
            item { Text(error, color = MaterialTheme.colorScheme.error) }
        }
        // The empty message is skipped when an error is showing, so a failed load does not also
        // claim there are no projects.
        if (uiState.projects.isEmpty() && uiState.error == null) {
            item { Text("No projects assigned.", style = MaterialTheme.typography.bodyMedium) }
        }
        // The key prefixes keep project, task and member keys apart when their ids share values.
        uiState.projects.forEach { project ->
            item(key = "project-${project.id}") { ProjectCard(project) }
            // Matching is by exact name: a task whose projectName is null or differs from every
            // project is not listed on this screen at all.
            items(tasksState.tasks.filter { it.projectName == project.projectName }, key = { "task-${it.id}" }) { task ->
                TaskCard(
                    task = task,
                    onClick = { onNavigateToTaskDetail(task) },
                    modifier = Modifier.padding(start = 16.dp)
                )
            }
        }
        if (role == AppRole.MANAGER) {
            item {
                Text(
                    "My Team",
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }
            teamState.error?.let { error ->
                item { Text(error, color = MaterialTheme.colorScheme.error) }
            }
            items(teamState.members, key = { "member-${it.id}" }) { member -> TeamMemberCard(member) }
        }
    }
}

/** One project: code, name, client, status, priority and progress. */
@Composable
private fun ProjectCard(project: ProjectItem) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            if (!project.projectCode.isNullOrBlank()) {
                Text(project.projectCode, style = MaterialTheme.typography.labelSmall)
            }
            Text(project.projectName, style = MaterialTheme.typography.titleMedium)
            if (!project.clientName.isNullOrBlank()) {
                Text("Client: ${project.clientName}", style = MaterialTheme.typography.bodySmall)
            }
            PriorityStatusProgress(project.priority, project.status, project.progress)
        }
    }
}
