/*
 * Wraps the work-log calls of ApiService in Result values, so callers get either a parsed body or
 * a failure instead of a thrown exception. Each public method builds an authorization header from
 * the token in TokenManager, calls one endpoint, and maps a successful response with a non-null
 * body to Result.success. Any other response, or any exception, becomes Result.failure. Submitting
 * a log first turns each field into a plain-text multipart part and each picked file into a file
 * part.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.core.utils.FileUtils
import com.pellarex.mobile.data.model.worklog.WorkLogDetailResponse
import com.pellarex.mobile.data.model.worklog.WorkLogListResponse
import com.pellarex.mobile.data.model.worklog.WorkLogSubmitResponse
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class WorkLogRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * The header is rebuilt on every call, so each request reads the token TokenManager holds at
     * that moment.
     */
    private suspend fun bearer(): String = "Bearer ${tokenManager.getToken()}"

    /**
     * Every scalar form field, numbers included, is sent as text/plain.
     */
    private fun textPart(value: String): RequestBody =
        value.toRequestBody("text/plain".toMediaTypeOrNull())

    suspend fun submitWorkLog(
        projectTaskId: Long,
        workDate: String,
        startTime: String,
        endTime: String,
        hoursWorked: String,
        progressBefore: Int?,
        progressAfter: Int,
        workDescription: String,
        latitude: Double?,
        longitude: Double?,
        remarks: String?,
        images: List<FileUtils.PickedFile>,
        documents: List<FileUtils.PickedFile>
    ): Result<WorkLogSubmitResponse> {
        return try {
            // Each image is sent under the same bracketed field name, so they arrive as one list.
            // An empty list adds no image parts.
            val imageParts = images.map { f ->
                val body = f.file.asRequestBody(f.mimeType.toMediaTypeOrNull())
                MultipartBody.Part.createFormData("images[]", f.displayName, body)
            }
            val documentParts = documents.map { f ->
                val body = f.file.asRequestBody(f.mimeType.toMediaTypeOrNull())
                MultipartBody.Part.createFormData("documents[]", f.displayName, body)
            }
            // Missing optional values become null parts rather than empty text. A blank remark
            // such as "  " is treated like a null remark.
            val response = api.submitWorkLog(
                bearer(),
                projectTaskId = textPart(projectTaskId.toString()),
                workDate = textPart(workDate),
                startTime = textPart(startTime),
                endTime = textPart(endTime),
                hoursWorked = textPart(hoursWorked),
                progressBefore = progressBefore?.let { textPart(it.toString()) },
                progressAfter = textPart(progressAfter.toString()),
                workDescription = textPart(workDescription),
                latitude = latitude?.let { textPart(it.toString()) },
                longitude = longitude?.let { textPart(it.toString()) },
                remarks = remarks?.takeIf { it.isNotBlank() }?.let { textPart(it) },
                images = imageParts,
                documents = documentParts
            )
            // A successful status can still carry no body. This check is what makes the !! on the
            // next line hold.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // The server's error body text becomes the exception message. The fixed text is
                // used only when there is no error body.
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to submit work log."))
            }
        } catch (e: Exception) {
            // A cancelled caller stops here rather than going on with a failure result.
            currentCoroutineContext().ensureActive()
            Result.failure(e)
        }
    }

    /**
     * Unlike submitWorkLog, this catch does not check for cancellation, so a cancellation
     * exception is also returned as a failure.
     */
    suspend fun getMyWorkLogs(): Result<WorkLogListResponse> {
        return try {
            val response = api.getMyWorkLogs(bearer())
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load work logs."))
            }
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun getWorkLogDetail(id: Long): Result<WorkLogDetailResponse> {
        return try {
            val response = api.getWorkLogDetail(bearer(), id)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load work log."))
            }
        } catch (e: Exception) { Result.failure(e) }
    }

    /**
     * Returns the raw body so the caller can read the report bytes. The caller is then responsible
     * for reading and closing it.
     */
    suspend fun downloadWorkReportPdf(period: String): Result<ResponseBody> {
        return try {
            val response = api.downloadWorkReportPdf(bearer(), period)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // The error body is not read here, so every failed download gives this same
                // message.
                Result.failure(Exception("Failed to download report."))
            }
        } catch (e: Exception) { Result.failure(e) }
    }
}
