package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.project.ProjectListResponse

class ProjectRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getMyProjects(): Result<ProjectListResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.getMyProjects("Bearer $token")
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load projects."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
