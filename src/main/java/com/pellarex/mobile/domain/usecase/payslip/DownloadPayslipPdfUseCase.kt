/*
 * Invokable action that downloads a single payslip's PDF, by id, through the repository.
 */
package com.pellarex.mobile.domain.usecase.payslip

import com.pellarex.mobile.data.repository.PayslipRepository
import okhttp3.ResponseBody

class DownloadPayslipPdfUseCase(private val repository: PayslipRepository) {
    /**
     * The caller owns the returned OkHttp ResponseBody and must close it after reading the PDF
     * bytes.
     */
    suspend operator fun invoke(id: Long): Result<ResponseBody> = repository.downloadPayslipPdf(id)
}
