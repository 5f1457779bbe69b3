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
    /**
     * Each call returns errors in the Result; a non-2xx reply carries the server's error text.
     */
    suspend fun getMyLeaves(): Result<LeaveListResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.getMyLeaves("Bearer $token")
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load leaves."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getLeaveTypes(): Result<LeaveTypesResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.getLeaveTypes("Bearer $token")
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load leave types."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun applyLeave(request: ApplyLeaveRequest): Result<LeaveActionResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.applyLeave("Bearer $token", request)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to submit leave application."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun cancelLeave(leaveId: Long): Result<LeaveActionResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.cancelLeave("Bearer $token", leaveId)
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to cancel leave."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
