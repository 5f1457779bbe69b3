/*
 * Shows the current user's team as a list of member cards. MyTeamScreen starts
 * TeamViewModel.loadTeam when it enters composition and hands the collected state to LoadingList;
 * TeamMemberCard draws one member and is also used by the projects screen's team section.
 */
package com.pellarex.mobile.ui.team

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
import com.pellarex.mobile.data.model.team.TeamMember
import com.pellarex.mobile.ui.LoadingList

@Composable
fun MyTeamScreen(viewModel: TeamViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadTeam() }

    Column(Modifier.fillMaxSize()) {
        LoadingList(
            items = uiState.members,
            loading = uiState.isLoading,
            error = uiState.error,
            emptyText = "No team members."
        ) { member -> TeamMemberCard(member) }
    }
}

/** One member: name, code, designation and department, then contact details. */
@Composable
internal fun TeamMemberCard(member: TeamMember) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(member.name ?: "-", style = MaterialTheme.typography.titleMedium)
            // Joins only the non-null, non-blank values: code "E7", no designation and department
            // "Ops" give "E7   •   Ops"; with none of them the line is an empty Text.
            Text(
                text = listOfNotNull(member.employeeCode, member.designation, member.department)
                    .filter { it.isNotBlank() }
                    .joinToString("   •   "),
                style = MaterialTheme.typography.bodySmall
            )
            if (!member.email.isNullOrBlank()) {
                Text(member.email, style = MaterialTheme.typography.bodySmall)
            }
            if (!member.phone.isNullOrBlank()) {
                Text(member.phone, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
