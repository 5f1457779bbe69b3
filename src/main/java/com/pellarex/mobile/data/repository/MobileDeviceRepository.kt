/*
 * Registers a device with the backend using the token that login saved in TokenManager, and
 * returns a Result instead of throwing. It has to run after a login that saved a token, or it
 * fails before any network call.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiClient
import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.device.RegisterDeviceRequest
import com.pellarex.mobile.data.model.device.RegisterDeviceResponse

class MobileDeviceRepository(
    private val apiService: ApiService = ApiClient.apiService,
    private val tokenManager: TokenManager
) {

    suspend fun registerDevice(
        request: RegisterDeviceRequest
    ): Result<RegisterDeviceResponse> {
        return try {
            val token = tokenManager.getToken()

            // A blank token ends here with a failure, so no request goes out without credentials.
            if (token.isBlank()) {
                return Result.failure(Exception("Authentication token not found."))
            }

            val response = apiService.registerDevice(
                token = "Bearer $token",
                request = request
            )

            // As in login, a failed status or empty body becomes a failure carrying the error body
            // text or a fixed message.
            if (!response.isSuccessful || response.body() == null) {
                val errorMessage =
                    response.errorBody()?.string() ?: "Device registration failed."

                return Result.failure(Exception(errorMessage))
            }

            Result.success(response.body()!!)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }
}
