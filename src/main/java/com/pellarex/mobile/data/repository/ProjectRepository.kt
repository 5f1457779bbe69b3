/*
 * Loads the caller's project list as a Result by routing one API call through the token manager.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.project.ProjectListResponse

class ProjectRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * The block receives the value that authorizedCall supplies and passes it straight to the API.
     */
    suspend fun getMyProjects(): Result<ProjectListResponse> =
        tokenManager.authorizedCall("Failed to load projects.") { api.getMyProjects(it) }
}
