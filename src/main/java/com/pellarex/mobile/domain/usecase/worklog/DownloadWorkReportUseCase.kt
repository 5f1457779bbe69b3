package com.pellarex.mobile.domain.usecase.worklog

import com.pellarex.mobile.data.repository.WorkLogRepository
import okhttp3.ResponseBody

/** Downloads the work report PDF for the chosen period. */
class DownloadWorkReportUseCase(private val repository: WorkLogRepository) {
    /**
     * The caller owns the ResponseBody and must read it once and close it; the period is not
     * checked here.
     */
    suspend operator fun invoke(period: String): Result<ResponseBody> =
        repository.downloadWorkReportPdf(period)
}
