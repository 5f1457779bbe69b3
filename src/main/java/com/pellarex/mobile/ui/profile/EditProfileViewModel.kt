/*
 * Runs the profile save and the photo upload, and publishes their outcome as one
 * EditProfileUiState. Each action launches in viewModelScope. It first replaces the state with a
 * saving state, then with a state holding only a message or only an error. Both actions share the
 * one flow, so whichever finishes last decides what the edit screen shows.
 */
package com.pellarex.mobile.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.data.model.profile.UpdateProfileRequest
import com.pellarex.mobile.domain.usecase.profile.UpdateProfileUseCase
import com.pellarex.mobile.domain.usecase.profile.UploadProfilePhotoUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Saves the profile form and uploads the photo. The constructor order is the one
 * EditProfileViewModel_Factory states.
 */
@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val updateProfileUseCase: UpdateProfileUseCase,
    private val uploadProfilePhotoUseCase: UploadProfilePhotoUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditProfileUiState())
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    fun updateProfile(
        name: String,
        email: String,
        phone: String,
        gender: String,
        dob: String,
        address: String
    ) {
        viewModelScope.launch {
            // Replacing rather than copying clears any message or error from an earlier action.
            _uiState.value = EditProfileUiState(isSaving = true)
            try {
                val response = updateProfileUseCase(
                    UpdateProfileRequest(name, email, phone, gender, dob, address)
                )
                // A 2xx reply shows the server's message, or a default when the body or its
                // message is null.
                _uiState.value = if (response.isSuccessful) {
                    EditProfileUiState(message = response.body()?.message ?: "Profile updated.")
                } else {
                    // Otherwise the raw error body text is shown as is, read through string().
                    EditProfileUiState(error = response.errorBody()?.string() ?: "Failed to update profile.")
                }
            } catch (e: Exception) {
                // Exceptions from the request, such as a network failure, end saving with their
                // message or a default.
                _uiState.value = EditProfileUiState(error = e.message ?: "Failed to update profile.")
            }
        }
    }

    fun uploadPhoto(file: File) {
        viewModelScope.launch {
            _uiState.value = EditProfileUiState(isSaving = true)
            try {
                // A non-2xx reply throws, so reaching the next line means the photo was stored.
                val response = uploadProfilePhotoUseCase(file)
                // A null message in the reply falls back to the default text.
                _uiState.value = EditProfileUiState(message = response.message ?: "Photo updated.")
            } catch (e: Exception) {
                _uiState.value = EditProfileUiState(error = e.message ?: "Failed to upload photo.")
            }
        }
    }
}
