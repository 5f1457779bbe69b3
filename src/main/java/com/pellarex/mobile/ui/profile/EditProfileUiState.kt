package com.pellarex.mobile.ui.profile

/**
 * Outcome of the last save or photo upload; each new action replaces it.
 */
data class EditProfileUiState(
    val isSaving: Boolean = false,
    val message: String? = null,
    val error: String? = null
)
