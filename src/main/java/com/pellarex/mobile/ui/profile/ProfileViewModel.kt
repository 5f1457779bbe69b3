/*
 * Loads the employee profile and exposes it, with a resolved photo URL, through one state flow.
 * loadProfile launches a request in viewModelScope. It marks the state as loading first, then
 * stores either the profile and photo URL or an error, copying the state each time.
 */
package com.pellarex.mobile.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.domain.usecase.profile.GetProfileUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val getProfileUseCase: GetProfileUseCase,
    private val serverConfigManager: ServerConfigManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    fun loadProfile() {
        viewModelScope.launch {
            // copy keeps the last loaded profile on screen while the new request runs.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            try {
                val response = getProfileUseCase()
                // Success needs both a 2xx reply and non-null data. A 2xx reply without data falls
                // to the else branch, where Retrofit's errorBody is null for a successful
                // response, so the text shown is "Failed to load profile."
                val profile = response.body()?.data
                if (response.isSuccessful && profile != null) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        profile = profile,
                        photoUrl = serverConfigManager.resolveMediaUrl(profile.profilePhoto)
                    )
                } else {
                    // Failure keeps the previous profile and photo and only sets the error.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = response.errorBody()?.string() ?: "Failed to load profile."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = e.message ?: "Failed to load profile."
                )
            }
        }
    }
}
