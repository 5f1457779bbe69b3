/*
 * Loads the caller's task list as a Result through the token manager's authorized call.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.task.TaskListResponse

class TaskRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * The lambda's argument comes from authorizedCall and goes straight to the API.
     */
    suspend fun getMyTasks(): Result<TaskListResponse> =
        tokenManager.authorizedCall("Failed to load tasks.") { api.getMyTasks(it) }
}
