/*
 * Builds ProjectsListViewModel with its use case for a ViewModelProvider; any other requested
 * class is rejected with IllegalArgumentException.
 */
package com.pellarex.mobile.ui.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.project.GetMyProjectsUseCase

class ProjectsListViewModelFactory(private val getMyProjectsUseCase: GetMyProjectsUseCase) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ProjectsListViewModel, such
        // as ViewModel itself.
        if (modelClass.isAssignableFrom(ProjectsListViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ProjectsListViewModel(getMyProjectsUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
