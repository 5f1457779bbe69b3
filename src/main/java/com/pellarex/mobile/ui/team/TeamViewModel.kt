/*
 * Holds the team list state and fills it from GetMyTeamUseCase; each loadTeam call runs in
 * viewModelScope and moves uiState from loading to either the members or an error message.
 */
package com.pellarex.mobile.ui.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.domain.usecase.team.GetMyTeamUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TeamViewModel(
    private val getMyTeamUseCase: GetMyTeamUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(TeamUiState())
    val uiState: StateFlow<TeamUiState> = _uiState.asStateFlow()

    fun loadTeam() {
        viewModelScope.launch {
            // The error is cleared before the call, while members from an earlier load stay until
            // a success replaces them.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            getMyTeamUseCase()
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        members = response.data ?: emptyList()
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error.message ?: "Failed to load team."
                    )
                }
        }
    }
}
