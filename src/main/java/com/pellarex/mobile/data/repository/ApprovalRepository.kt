/*
 * Wraps the approver's calls: loading pending leave, attendance and work log requests, and
 * approving or rejecting each one by id. Every method goes through authorizedCall, so the saved
 * token is sent as the Bearer header. Any failure comes back as Result.failure with the server's
 * error text, or with the fallback message given here.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.approval.ApprovalActionResponse
import com.pellarex.mobile.data.model.approval.AttendanceApprovalListResponse
import com.pellarex.mobile.data.model.approval.LeaveApprovalListResponse
import com.pellarex.mobile.data.model.approval.WorkLogApprovalListResponse

/**
 * Holds no state of its own; each call reads the token again through authorizedCall.
 */
class ApprovalRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getPendingLeaveApprovals(): Result<LeaveApprovalListResponse> =
        tokenManager.authorizedCall("Failed to load leave approvals.") { api.getPendingLeaveApprovals(it) }

    suspend fun getPendingAttendanceApprovals(): Result<AttendanceApprovalListResponse> =
        tokenManager.authorizedCall("Failed to load attendance approvals.") { api.getPendingAttendanceApprovals(it) }

    suspend fun getPendingWorkLogApprovals(): Result<WorkLogApprovalListResponse> =
        tokenManager.authorizedCall("Failed to load work log approvals.") { api.getPendingWorkLogApprovals(it) }

    /**
     * id is the id of one pending request; the answer reports only success and an optional
     * message.
     */
    suspend fun approveLeave(id: Long): Result<ApprovalActionResponse> =
        tokenManager.authorizedCall("Failed to approve leave.") { api.approveLeave(it, id) }

    suspend fun rejectLeave(id: Long): Result<ApprovalActionResponse> =
        tokenManager.authorizedCall("Failed to reject leave.") { api.rejectLeave(it, id) }

    suspend fun approveAttendance(id: Long): Result<ApprovalActionResponse> =
        tokenManager.authorizedCall("Failed to approve attendance.") { api.approveAttendance(it, id) }

    /**
     * The attendance pair passes only the token and the id, while the work log pair below also
     * sends a map as its body.
     */
    suspend fun rejectAttendance(id: Long): Result<ApprovalActionResponse> =
        tokenManager.authorizedCall("Failed to reject attendance.") { api.rejectAttendance(it, id) }

    /**
     * The endpoint needs a JSON body, so an empty object is sent.
     */
    suspend fun approveWorkLog(id: Long): Result<ApprovalActionResponse> =
        tokenManager.authorizedCall("Failed to approve work log.") { api.approveWorkLog(it, id, emptyMap()) }

    /**
     * The map cannot hold null, so null remarks are sent as an empty string.
     */
    suspend fun rejectWorkLog(id: Long, remarks: String?): Result<ApprovalActionResponse> =
        tokenManager.authorizedCall("Failed to reject work log.") {
            // For example, a rejectWorkLog(7, null) call sends the body {"remarks": ""}.
            api.rejectWorkLog(it, id, mapOf("remarks" to remarks.orEmpty()))
        }
}
