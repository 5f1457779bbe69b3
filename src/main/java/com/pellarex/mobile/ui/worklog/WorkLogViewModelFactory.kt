/*
 * Builds WorkLogViewModel for ViewModelProvider, passing in the three use cases and the PDF helper
 * that this factory was constructed with, since the ViewModel takes them as constructor
 * parameters.
 */
package com.pellarex.mobile.ui.worklog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.core.utils.PdfDownloadHelper
import com.pellarex.mobile.domain.usecase.worklog.DownloadWorkReportUseCase
import com.pellarex.mobile.domain.usecase.worklog.GetMyWorkLogsUseCase
import com.pellarex.mobile.domain.usecase.worklog.GetWorkLogDetailUseCase

class WorkLogViewModelFactory(
    private val getMyWorkLogsUseCase: GetMyWorkLogsUseCase,
    private val getWorkLogDetailUseCase: GetWorkLogDetailUseCase,
    private val downloadWorkReportUseCase: DownloadWorkReportUseCase,
    private val pdfDownloadHelper: PdfDownloadHelper
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself, which
        // then receives a WorkLogViewModel. The unchecked cast below depends on this check.
        if (modelClass.isAssignableFrom(WorkLogViewModel::class.java)) {
            return WorkLogViewModel(
                getMyWorkLogsUseCase = getMyWorkLogsUseCase,
                getWorkLogDetailUseCase = getWorkLogDetailUseCase,
                downloadWorkReportUseCase = downloadWorkReportUseCase,
                pdfDownloadHelper = pdfDownloadHelper
            ) as T
        }
        // A request for any other class fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
