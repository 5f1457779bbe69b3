package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.datastore.TokenManager
import retrofit2.Response

/**
 * Sends [request] with the saved token as its Bearer authorization. Errors are returned in the
 * Result instead of thrown: a failed reply carries the server's error text, or [fallback] when it
 * sent none, and a successful reply with an empty body also counts as a failure.
 */
internal suspend fun <T> TokenManager.authorizedCall(
    fallback: String,
    request: suspend (authorization: String) -> Response<T>
): Result<T> {
    return try {
        val response = request("Bearer ${getToken()}")
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Result.success(body)
        } else {
            Result.failure(Exception(response.errorBody()?.string() ?: fallback))
        }
    } catch (e: Exception) {
        Result.failure(e)
    }
}
