/*
 * Holds one immutable snapshot of the payslip screen: the list, the open detail, three separate
 * loading flags and the latest error message.
 */
package com.pellarex.mobile.ui.payslip

import com.pellarex.mobile.data.model.payslip.PayslipDetail
import com.pellarex.mobile.data.model.payslip.PayslipItem

data class PayslipUiState(
    val isLoading: Boolean = false,
    val payslips: List<PayslipItem> = emptyList(),
    val selectedDetail: PayslipDetail? = null,
    val isLoadingDetail: Boolean = false,
    val isDownloadingPdf: Boolean = false,
    val error: String? = null
)
