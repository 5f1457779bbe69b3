/*
 * Builds TeamViewModel with its use case for a ViewModelProvider and throws
 * IllegalArgumentException for any class it cannot supply.
 */
package com.pellarex.mobile.ui.team

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.team.GetMyTeamUseCase

class TeamViewModelFactory(private val getMyTeamUseCase: GetMyTeamUseCase) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts requests for a supertype such as ViewModel.
        if (modelClass.isAssignableFrom(TeamViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TeamViewModel(getMyTeamUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
