package com.pellarex.mobile.ui.team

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
import com.pellarex.mobile.data.model.team.TeamMember

@Composable
fun MyTeamScreen(viewModel: TeamViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadTeam() }

    Column(Modifier.fillMaxSize()) {
        uiState.error?.let { error ->
            Text(
                text = error,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.error
            )
        }
        if (uiState.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (uiState.members.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No team members.", style = MaterialTheme.typography.bodyMedium)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(uiState.members) { member -> TeamMemberCard(member) }
            }
        }
    }
}

/** One member: name, code, designation and department, then contact details. */
@Composable
internal fun TeamMemberCard(member: TeamMember) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(member.name ?: "-", style = MaterialTheme.typography.titleMedium)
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
