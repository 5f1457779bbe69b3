/*
 * Builds PayslipViewModel for the lifecycle ViewModelProvider and passes the factory's four
 * dependencies unchanged into its constructor.
 */
package com.pellarex.mobile.ui.payslip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.core.utils.PdfDownloadHelper
import com.pellarex.mobile.domain.usecase.payslip.DownloadPayslipPdfUseCase
import com.pellarex.mobile.domain.usecase.payslip.GetMyPayslipsUseCase
import com.pellarex.mobile.domain.usecase.payslip.GetPayslipDetailUseCase

class PayslipViewModelFactory(
    private val getMyPayslipsUseCase: GetMyPayslipsUseCase,
    private val getPayslipDetailUseCase: GetPayslipDetailUseCase,
    private val downloadPayslipPdfUseCase: DownloadPayslipPdfUseCase,
    private val pdfDownloadHelper: PdfDownloadHelper
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of PayslipViewModel, such as ViewModel
        // itself. The cast to T is unchecked, which is why the warning is suppressed.
        if (modelClass.isAssignableFrom(PayslipViewModel::class.java)) {
            return PayslipViewModel(
                getMyPayslipsUseCase,
                getPayslipDetailUseCase,
                downloadPayslipPdfUseCase,
                pdfDownloadHelper
            ) as T
        }
        // Any other requested class fails here instead of returning an object of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
