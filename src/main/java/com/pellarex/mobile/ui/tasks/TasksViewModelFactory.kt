/*
 * Builds TasksViewModel for ViewModelProvider by passing in the four dependencies it holds, and
 * throws IllegalArgumentException for any other requested class.
 */
package com.pellarex.mobile.ui.tasks

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.domain.usecase.task.GetMyTasksUseCase
import com.pellarex.mobile.domain.usecase.worklog.SubmitWorkLogUseCase
import com.pellarex.mobile.location.LocationService

class TasksViewModelFactory(
    private val getMyTasksUseCase: GetMyTasksUseCase,
    private val submitWorkLogUseCase: SubmitWorkLogUseCase,
    private val locationService: LocationService,
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when the request is TasksViewModel or one of its supertypes, so the unchecked cast
        // to T cannot fail.
        if (modelClass.isAssignableFrom(TasksViewModel::class.java)) {
            return TasksViewModel(getMyTasksUseCase, submitWorkLogUseCase, locationService, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
