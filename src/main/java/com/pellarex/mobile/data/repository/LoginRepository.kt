/*
 * Sends the employee code and password to the login endpoint and returns the outcome as a Result
 * instead of throwing. On success it saves the returned token and employee profile through
 * TokenManager before returning, so later authenticated calls can read them. A failed or empty
 * reply saves nothing.
 */
package com.pellarex.mobile.data.repository

import com.pellarex.mobile.core.api.ApiClient
import com.pellarex.mobile.core.api.ApiService
import com.pellarex.mobile.core.datastore.TokenManager
import com.pellarex.mobile.data.model.auth.LoginRequest
import com.pellarex.mobile.data.model.auth.LoginResponse

class LoginRepository(
    private val apiService: ApiService = ApiClient.apiService,
    private val tokenManager: TokenManager
) {

    suspend fun login(
        employeeCode: String,
        password: String
    ): Result<LoginResponse> {
        return try {
            val response = apiService.login(
                LoginRequest(
                    employeeCode = employeeCode,
                    password = password
                )
            )

            // A success status with no body also counts as failure; the error body text becomes
            // the message, or a fixed one when absent.
            if (!response.isSuccessful || response.body() == null) {
                val errorMessage = response.errorBody()?.string() ?: "Login failed."
                return Result.failure(Exception(errorMessage))
            }

            val loginResponse = response.body()!!

            // Token and employee are saved separately, so a reply carrying only one still saves
            // that one.
            loginResponse.token?.let {
                tokenManager.saveToken(it)
            }

            loginResponse.employee?.let {
                tokenManager.saveEmployee(
                    id = it.id,
                    employeeCode = it.employeeCode,
                    name = it.name,
                    email = it.email,
                    role = it.role
                )
            }

            Result.success(loginResponse)
        } catch (exception: Exception) {
            Result.failure(exception)
        }
    }
}
