/*
 * Loads the employee directory, optionally filtered by a search string, and reports every outcome
 * as a Kotlin Result.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.directory.DirectoryListResponse

class DirectoryRepository(
    private val api: ApiService,
    private val tokenManager: TokenManager
) {
    suspend fun getDirectory(search: String? = null): Result<DirectoryListResponse> {
        return try {
            val token = tokenManager.getToken()
            val response = api.getDirectory("Bearer $token", search)
            // A 2xx reply with a null body counts as failure, which keeps the !! below from
            // throwing.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // The server's error text becomes the message, with a fixed fallback when there is
                // no error body.
                Result.failure(Exception(response.errorBody()?.string() ?: "Failed to load directory."))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
