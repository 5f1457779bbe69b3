/*
 * Runs the three use cases in viewModelScope and publishes each outcome as a new WorkLogUiState
 * copy through uiState. Each operation raises its own loading flag and clears error before its
 * call, then lowers the flag when the reply is handled. The detailId field orders detail requests
 * so that only the latest one updates the screen. Report bytes go to the PDF helper to be saved
 * and opened.
 */
package com.pellarex.mobile.ui.worklog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.utils.PdfDownloadHelper
import com.pellarex.mobile.domain.usecase.worklog.DownloadWorkReportUseCase
import com.pellarex.mobile.domain.usecase.worklog.GetMyWorkLogsUseCase
import com.pellarex.mobile.domain.usecase.worklog.GetWorkLogDetailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WorkLogViewModel(
    private val getMyWorkLogsUseCase: GetMyWorkLogsUseCase,
    private val getWorkLogDetailUseCase: GetWorkLogDetailUseCase,
    private val downloadWorkReportUseCase: DownloadWorkReportUseCase,
    private val pdfDownloadHelper: PdfDownloadHelper
) : ViewModel() {

    /**
     * Every update replaces the whole value through copy, so collectors see a new snapshot and
     * fields that are not named keep their previous values.
     */
    private val _uiState = MutableStateFlow(WorkLogUiState())
    val uiState: StateFlow<WorkLogUiState> = _uiState.asStateFlow()

    fun loadWorkLogs() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            // On failure the earlier workLogs stay in place and only isLoading and error change. A
            // null data in a successful response becomes an empty list.
            getMyWorkLogsUseCase()
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        workLogs = response.data ?: emptyList()
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = error.message ?: "Failed to load work logs."
                    )
                }
        }
    }

    /** The work log whose detail was asked for last; an earlier request's reply is dropped. */
    private var detailId: Long? = null

    fun loadDetail(id: Long) {
        // This is set before launching, so a later call overwrites it at once, even while this
        // coroutine is still waiting for its reply.
        detailId = id
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingDetail = true, error = null)
            val result = getWorkLogDetailUseCase(id)
            // Example: loadDetail(1) is called, then loadDetail(2). If reply 1 arrives after
            // detailId has become 2, it is ignored, and request 2 is left to lower
            // isLoadingDetail.
            if (detailId != id) return@launch
            result
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingDetail = false,
                        selectedDetail = response.data
                    )
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingDetail = false,
                        error = error.message ?: "Failed to load work log."
                    )
                }
        }
    }

    /**
     * Only removes the shown detail; the loading flags, error and detailId keep their values.
     */
    fun clearDetail() {
        _uiState.value = _uiState.value.copy(selectedDetail = null)
    }

    fun downloadReport(period: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isDownloadingReport = true, error = null)
            downloadWorkReportUseCase(period)
                .onSuccess { body ->
                    try {
                        // The period is put into the file name as given, so "march" gives
                        // my-work-report-march.pdf. A failure while saving or opening is caught,
                        // so the flag is still lowered and the message is shown.
                        pdfDownloadHelper.saveAndOpen(body, "my-work-report-$period.pdf")
                        _uiState.value = _uiState.value.copy(isDownloadingReport = false)
                    } catch (error: Exception) {
                        _uiState.value = _uiState.value.copy(
                            isDownloadingReport = false,
                            error = error.message ?: "Failed to open report."
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.value = _uiState.value.copy(
                        isDownloadingReport = false,
                        error = error.message ?: "Failed to download report."
                    )
                }
        }
    }
}
