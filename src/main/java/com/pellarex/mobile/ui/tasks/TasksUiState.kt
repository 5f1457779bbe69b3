/*
 * Immutable state of the tasks screen. It holds the task list with its loading and error fields,
 * plus work submission for the selected task: the chosen image and document Uris, location
 * capture, and submit progress and result.
 */
package com.pellarex.mobile.ui.tasks

import android.net.Uri
import com.pellarex.mobile.data.model.task.TaskItem

data class TasksUiState(
    val isLoading: Boolean = false,
    val tasks: List<TaskItem> = emptyList(),
    val error: String? = null,
    // Work submission state (task detail)
    val selectedTask: TaskItem? = null,
    val selectedImages: List<Uri> = emptyList(),
    val selectedDocuments: List<Uri> = emptyList(),
    val isCapturingLocation: Boolean = false,
    val isSubmittingWork: Boolean = false,
    val workSubmitSuccess: Boolean = false,
    val workSubmitError: String? = null,
)
