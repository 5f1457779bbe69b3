/*
 * Leave calls for the signed-in employee: listing their own leaves and the leave types, applying
 * for a leave and cancelling one. Each call goes through authorizedCall, so failures come back as
 * Result.failure with the server's error text or the given fallback.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.leave.ApplyLeaveRequest
import com.pellarex.mobile.data.model.leave.LeaveActionResponse
import com.pellarex.mobile.data.model.leave.LeaveListResponse
import com.pellarex.mobile.data.model.leave.LeaveTypesResponse

class LeaveRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getMyLeaves(): Result<LeaveListResponse> =
        tokenManager.authorizedCall("Failed to load leaves.") { api.getMyLeaves(it) }

    suspend fun getLeaveTypes(): Result<LeaveTypesResponse> =
        tokenManager.authorizedCall("Failed to load leave types.") { api.getLeaveTypes(it) }

    /**
     * The request is sent as it was built; dates and session are not checked here.
     */
    suspend fun applyLeave(request: ApplyLeaveRequest): Result<LeaveActionResponse> =
        tokenManager.authorizedCall("Failed to submit leave application.") { api.applyLeave(it, request) }

    /**
     * leaveId picks one leave; the answer carries success and an optional message.
     */
    suspend fun cancelLeave(leaveId: Long): Result<LeaveActionResponse> =
        tokenManager.authorizedCall("Failed to cancel leave.") { api.cancelLeave(it, leaveId) }
}
