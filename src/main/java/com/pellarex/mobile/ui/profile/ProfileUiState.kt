package com.pellarex.mobile.ui.profile

import com.pellarex.mobile.data.model.profile.EmployeeProfile

/**
 * photoUrl is the profile photo already resolved against the saved server.
 */
data class ProfileUiState(
    val isLoading: Boolean = false,
    val profile: EmployeeProfile? = null,
    val photoUrl: String? = null,
    val error: String? = null
)
