/*
 * Snapshot of the team list: loading flag, loaded members, last error message.
 */
package com.pellarex.mobile.ui.team

import com.pellarex.mobile.data.model.team.TeamMember

data class TeamUiState(
    val isLoading: Boolean = false,
    val members: List<TeamMember> = emptyList(),
    val error: String? = null
)
