package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.approval.ApprovalActionResponse
import com.pellarex.mobile.data.model.approval.AttendanceApprovalListResponse
import com.pellarex.mobile.data.model.approval.LeaveApprovalListResponse
import com.pellarex.mobile.data.model.approval.WorkLogApprovalListResponse
import retrofit2.Response

class ApprovalRepository(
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

    suspend fun getPendingLeaveApprovals(): Result<LeaveApprovalListResponse> =
        call("Failed to load leave approvals.") { api.getPendingLeaveApprovals(it) }

    suspend fun getPendingAttendanceApprovals(): Result<AttendanceApprovalListResponse> =
        call("Failed to load attendance approvals.") { api.getPendingAttendanceApprovals(it) }

    suspend fun getPendingWorkLogApprovals(): Result<WorkLogApprovalListResponse> =
        call("Failed to load work log approvals.") { api.getPendingWorkLogApprovals(it) }

    suspend fun approveLeave(id: Long): Result<ApprovalActionResponse> =
        call("Failed to approve leave.") { api.approveLeave(it, id) }

    suspend fun rejectLeave(id: Long): Result<ApprovalActionResponse> =
        call("Failed to reject leave.") { api.rejectLeave(it, id) }

    suspend fun approveAttendance(id: Long): Result<ApprovalActionResponse> =
        call("Failed to approve attendance.") { api.approveAttendance(it, id) }

    suspend fun rejectAttendance(id: Long): Result<ApprovalActionResponse> =
        call("Failed to reject attendance.") { api.rejectAttendance(it, id) }

    /**
     * The endpoint needs a JSON body, so an empty object is sent.
     */
    suspend fun approveWorkLog(id: Long): Result<ApprovalActionResponse> =
        call("Failed to approve work log.") { api.approveWorkLog(it, id, emptyMap()) }

    /**
     * The map cannot hold null, so null remarks are sent as an empty string.
     */
    suspend fun rejectWorkLog(id: Long, remarks: String?): Result<ApprovalActionResponse> =
        call("Failed to reject work log.") {
            api.rejectWorkLog(it, id, mapOf("remarks" to remarks.orEmpty()))
        }
}
