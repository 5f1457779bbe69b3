package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.team.MyTeamResponse

class TeamRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getMyTeam(): Result<MyTeamResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.getMyTeam("Bearer $token")
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load team."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
