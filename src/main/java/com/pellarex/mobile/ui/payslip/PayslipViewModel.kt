/*
 * Drives the payslip screen by running three use cases in viewModelScope and publishing their
 * results as one PayslipUiState through a read-only StateFlow. Each operation clears error and
 * raises its own loading flag, then lowers that flag on success or failure. Every update copies
 * the current state, so fields owned by other operations keep their values. All three operations
 * write the same error field, so the last failure to finish is the one shown. Detail loads are
 * tagged with detailId so that only the newest request sets selectedDetail.
 */
package com.pellarex.mobile.ui.payslip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.utils.PdfDownloadHelper
import com.pellarex.mobile.domain.usecase.payslip.DownloadPayslipPdfUseCase
import com.pellarex.mobile.domain.usecase.payslip.GetMyPayslipsUseCase
import com.pellarex.mobile.domain.usecase.payslip.GetPayslipDetailUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PayslipViewModel(
    private val getMyPayslipsUseCase: GetMyPayslipsUseCase,
    private val getPayslipDetailUseCase: GetPayslipDetailUseCase,
    private val downloadPayslipPdfUseCase: DownloadPayslipPdfUseCase,
    private val pdfDownloadHelper: PdfDownloadHelper
) : ViewModel() {

    /**
     * Only this class writes the state, and each write is a copy of the current value with just
     * the named fields changed.
     */
    private val _uiState = MutableStateFlow(PayslipUiState())
    val uiState: StateFlow<PayslipUiState> = _uiState.asStateFlow()

    /**
     * On success the list is replaced by the response data, or an empty list when data is null; on
     * failure the earlier list stays in place.
     */
    fun loadPayslips() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            getMyPayslipsUseCase()
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        payslips = response.data ?: emptyList()
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = e.message ?: "Failed to load payslips."
                    )
                }
        }
    }

    /** The payslip whose detail was asked for last; an earlier request's reply is dropped. */
    private var detailId: Long? = null

    fun loadDetail(id: Long) {
        // detailId is set before the coroutine launches, so a later call marks an earlier request
        // as stale even if that request has not started yet.
        detailId = id
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoadingDetail = true, error = null)
            val result = getPayslipDetailUseCase(id)
            // Example: after loadDetail(5) and then loadDetail(7), the reply for 5 finds detailId
            // is 7 and returns here. It then leaves isLoadingDetail and selectedDetail for request
            // 7 to set.
            if (detailId != id) return@launch
            result
                .onSuccess { response ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingDetail = false,
                        selectedDetail = response.data
                    )
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isLoadingDetail = false,
                        error = e.message ?: "Failed to load payslip."
                    )
                }
        }
    }

    fun clearDetail() {
        _uiState.value = _uiState.value.copy(selectedDetail = null)
    }

    /**
     * The filename is handed unchanged to pdfDownloadHelper.saveAndOpen.
     */
    fun downloadPdf(id: Long, filename: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isDownloadingPdf = true, error = null)
            downloadPayslipPdfUseCase(id)
                .onSuccess { body ->
                    try {
                        pdfDownloadHelper.saveAndOpen(body, filename)
                        _uiState.value = _uiState.value.copy(isDownloadingPdf = false)
                    } catch (e: Exception) {
                        _uiState.value = _uiState.value.copy(
                            isDownloadingPdf = false,
                            error = e.message ?: "Failed to open payslip."
                        )
                    }
                }
                .onFailure { e ->
                    _uiState.value = _uiState.value.copy(
                        isDownloadingPdf = false,
                        error = e.message ?: "Failed to download payslip."
                    )
                }
        }
    }
}
