/*
 * Payslip calls: the employee's payslip list, one payslip's detail by id, and the PDF download.
 * Each goes through authorizedCall, so the saved token is sent and errors come back in the Result.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.payslip.PayslipDetailResponse
import com.pellarex.mobile.data.model.payslip.PayslipListResponse
import okhttp3.ResponseBody

class PayslipRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getMyPayslips(): Result<PayslipListResponse> =
        tokenManager.authorizedCall("Failed to load payslips.") { api.getMyPayslips(it) }

    /**
     * data in the answer is a single PayslipDetail and may be null even on success.
     */
    suspend fun getPayslipDetail(id: Long): Result<PayslipDetailResponse> =
        tokenManager.authorizedCall("Failed to load payslip.") { api.getPayslipDetail(it, id) }

    /**
     * The body is returned unread; the caller consumes and closes it.
     */
    suspend fun downloadPayslipPdf(id: Long): Result<ResponseBody> =
        tokenManager.authorizedCall("Failed to download payslip.") { api.downloadPayslipPdf(it, id) }
}
