package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.payslip.PayslipDetailResponse
import com.pellarex.mobile.data.model.payslip.PayslipListResponse
import okhttp3.ResponseBody
import retrofit2.Response

class PayslipRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * Errors are returned in the Result instead of thrown. A successful reply with an empty body
     * also counts as a failure.
     */
    private suspend fun <T> call(
        fallback: String,
        request: suspend (String) -> Response<T>
    ): Result<T> {
        return try {
            val token = tokenManager.getToken()
            val response = request("Bearer $token")
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // Falls back to a fixed message when the server sends no error body.
                Result.failure(Exception(response.errorBody()?.string() ?: fallback))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getMyPayslips(): Result<PayslipListResponse> =
        call("Failed to load payslips.") { api.getMyPayslips(it) }

    suspend fun getPayslipDetail(id: Long): Result<PayslipDetailResponse> =
        call("Failed to load payslip.") { api.getPayslipDetail(it, id) }

    /**
     * The body is returned unread; the caller consumes and closes it.
     */
    suspend fun downloadPayslipPdf(id: Long): Result<ResponseBody> =
        call("Failed to download payslip.") { api.downloadPayslipPdf(it, id) }
}
