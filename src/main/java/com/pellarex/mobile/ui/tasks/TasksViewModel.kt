/*
 * Holds the tasks screen state in one immutable TasksUiState flow that the UI observes. Each
 * change goes through update on the same MutableStateFlow, so the loading, selection and
 * submission coroutines each copy the latest state instead of overwriting one another. loadTasks
 * fills the task list. selectTask and the add/remove methods build a draft of attachments for one
 * task. submitWorkLog needs a selected task: it reads the location, turns the attachment URIs into
 * files, submits them, and then reloads the list.
 */
package com.pellarex.mobile.ui.tasks

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.utils.FileUtils
import com.pellarex.mobile.data.model.task.TaskItem
import com.pellarex.mobile.domain.usecase.task.GetMyTasksUseCase
import com.pellarex.mobile.domain.usecase.worklog.SubmitWorkLogUseCase
import com.pellarex.mobile.location.LocationService
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TasksViewModel(
    private val getMyTasksUseCase: GetMyTasksUseCase,
    private val submitWorkLogUseCase: SubmitWorkLogUseCase,
    private val locationService: LocationService,
    context: Context
) : ViewModel() {

    /**
     * Only the application context is kept, so the model, which can outlive an activity, holds no
     * activity; it is used only to read picked URIs.
     */
    private val appContext = context.applicationContext

    private val _uiState = MutableStateFlow(TasksUiState())
    val uiState: StateFlow<TasksUiState> = _uiState.asStateFlow()

    fun loadTasks() {
        viewModelScope.launch {
            // Clearing error here means a retry does not keep showing the message from the last
            // failure while it loads.
            _uiState.update { it.copy(isLoading = true, error = null) }
            getMyTasksUseCase()
                .onSuccess { data ->
                    _uiState.update {
                        // A successful call whose payload is null shows an empty list, not an
                        // error.
                        it.copy(isLoading = false, tasks = data.data ?: emptyList())
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = error.message ?: "Failed to load tasks."
                        )
                    }
                }
        }
    }

    /**
     * Selecting a task resets the attachments and both submit flags, so a draft or result from the
     * previous task is not carried over.
     */
    fun selectTask(task: TaskItem) {
        _uiState.update {
            it.copy(
                selectedTask = task,
                selectedImages = emptyList(),
                selectedDocuments = emptyList(),
                workSubmitSuccess = false,
                workSubmitError = null
            )
        }
    }

    /**
     * Attachments and submit flags stay as they are until the next selectTask resets them.
     */
    fun clearSelectedTask() {
        _uiState.update { it.copy(selectedTask = null) }
    }

    fun addImages(uris: List<Uri>) {
        // No de-duplication: a URI added twice appears twice, and removeImage then drops both
        // copies, since filterNot removes every equal entry.
        _uiState.update { it.copy(selectedImages = it.selectedImages + uris) }
    }

    fun removeImage(uri: Uri) {
        _uiState.update { it.copy(selectedImages = it.selectedImages.filterNot { img -> img == uri }) }
    }

    fun addDocuments(uris: List<Uri>) {
        _uiState.update { it.copy(selectedDocuments = it.selectedDocuments + uris) }
    }

    fun removeDocument(uri: Uri) {
        _uiState.update { it.copy(selectedDocuments = it.selectedDocuments.filterNot { doc -> doc == uri }) }
    }

    fun submitWorkLog(
        workDate: String,
        startTime: String,
        endTime: String,
        hoursWorked: String,
        progressBefore: Int?,
        progressAfter: Int,
        workDescription: String,
        remarks: String,
    ) {
        // With no selected task this returns at once and changes no state.
        val task = _uiState.value.selectedTask ?: return
        viewModelScope.launch {
            // Resetting both result flags first keeps an earlier success or error from showing
            // during the new attempt.
            _uiState.update { it.copy(isCapturingLocation = true, workSubmitSuccess = false, workSubmitError = null) }
            // Auto-fetch device location — best effort, never blocks submission
            val loc = try {
                // A fix of exactly (0.0, 0.0) counts as no location and is sent as null latitude
                // and longitude; (0.0, 12.5) is kept because one part is non-zero.
                locationService.getCurrentLocation()
                    .takeIf { it.latitude != 0.0 || it.longitude != 0.0 }
            } catch (e: Exception) {
                // A cleared model stops here; it neither reads attachments nor uploads.
                ensureActive()
                null
            }
            // Attachments are read from state after the location step, so files added while
            // locating are included.
            _uiState.update { it.copy(isCapturingLocation = false, isSubmittingWork = true) }
            try {
                // Conversion runs inside the try, so if any URI cannot be read the use case is not
                // called and the error is handled in the catch.
                val pickedFiles = _uiState.value.selectedImages.map { uri ->
                    FileUtils.uriToPickedFile(appContext, uri)
                }
                val pickedDocs = _uiState.value.selectedDocuments.map { uri ->
                    FileUtils.uriToPickedFile(appContext, uri)
                }
                submitWorkLogUseCase(
                    projectTaskId = task.id,
                    workDate = workDate,
                    startTime = startTime,
                    endTime = endTime,
                    hoursWorked = hoursWorked,
                    progressBefore = progressBefore,
                    progressAfter = progressAfter,
                    workDescription = workDescription,
                    latitude = loc?.latitude,
                    longitude = loc?.longitude,
                    remarks = remarks,
                    images = pickedFiles,
                    documents = pickedDocs
                ).onSuccess {
                    // The task stays selected and only its attachments are cleared. workSubmitSuccess
                    // stays true until consumeWorkSubmitSuccess is called.
                    _uiState.update {
                        it.copy(
                            isSubmittingWork = false,
                            workSubmitSuccess = true,
                            selectedImages = emptyList(),
                            selectedDocuments = emptyList()
                        )
                    }
                    // Refreshes the list so the submitted progress shows; it starts its own
                    // coroutine and does not wait here.
                    loadTasks()
                }.onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isSubmittingWork = false,
                            workSubmitError = error.message ?: "Failed to submit work log."
                        )
                    }
                }
            } catch (e: Exception) {
                // Rethrows if the coroutine was cancelled, so a cancel is not shown as an error;
                // any other exception from conversion or the submit call ends up here.
                ensureActive()
                _uiState.update {
                    it.copy(
                        isSubmittingWork = false,
                        workSubmitError = e.message ?: "Failed to prepare attachments."
                    )
                }
            }
        }
    }

    /**
     * The UI calls this after acting on a success, so the same success is not handled again when
     * the state is collected anew.
     */
    fun consumeWorkSubmitSuccess() {
        _uiState.update { it.copy(workSubmitSuccess = false) }
    }
}
