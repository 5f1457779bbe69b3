/*
 * Runs directory searches in viewModelScope and exposes each step as a replaced DirectoryUiState
 * on a read-only StateFlow; every loadDirectory call first shows loading, then writes either the
 * entries or an error message.
 */
package com.pellarex.mobile.ui.directory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.domain.usecase.directory.GetDirectoryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DirectoryViewModel(
    private val getDirectoryUseCase: GetDirectoryUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(DirectoryUiState())
    val uiState: StateFlow<DirectoryUiState> = _uiState.asStateFlow()

    fun loadDirectory(search: String = "") {
        viewModelScope.launch {
            // Storing the query before the call is what lets the later check spot stale replies,
            // and the old list stays visible while loading.
            _uiState.value = _uiState.value.copy(isLoading = true, searchQuery = search, error = null)
            // A blank query loads the whole directory
            val result = getDirectoryUseCase(search.ifBlank { null })
            // A reply that comes after a newer search has started is dropped, so the list keeps
            // matching the query shown.
            if (_uiState.value.searchQuery != search) return@launch
            // A null data field becomes an empty list; on failure the previous entries are kept
            // and only the message is set.
            result.onSuccess { response ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    employees = response.data ?: emptyList()
                )
            }.onFailure { error ->
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = error.message ?: "Failed to load directory."
                )
            }
        }
    }
}
