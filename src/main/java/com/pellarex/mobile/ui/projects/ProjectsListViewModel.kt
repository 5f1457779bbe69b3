/*
 * Holds the state of the projects list and fills it from GetMyProjectsUseCase when loadProjects is
 * called. Each load runs in viewModelScope, sets isLoading, then replaces either the project list
 * or the error message, so observers of uiState see loading, then one outcome.
 */
package com.pellarex.mobile.ui.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.domain.usecase.project.GetMyProjectsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProjectsListViewModel(
    private val getMyProjectsUseCase: GetMyProjectsUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProjectsUiState())
    val uiState: StateFlow<ProjectsUiState> = _uiState.asStateFlow()

    fun loadProjects() {
        viewModelScope.launch {
            // Clearing the error here means a retry hides the old message, while the previous
            // projects stay until the new result replaces them.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            getMyProjectsUseCase()
                .onSuccess { response ->
                    // The project list comes under "projects", not "data".
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        projects = response.projects ?: emptyList()
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error.message ?: "Failed to load projects."
                    )
                }
        }
    }
}
