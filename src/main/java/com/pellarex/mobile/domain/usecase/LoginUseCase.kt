/*
 * Passes login credentials to the login repository as a callable use case.
 */
package com.pellarex.mobile.domain.usecase

import com.pellarex.mobile.data.model.auth.LoginResponse
import com.pellarex.mobile.data.repository.LoginRepository

class LoginUseCase(private val repository: LoginRepository) {
    /**
     * Failures come back inside the Result from the repository, not as a thrown exception here.
     */
    suspend operator fun invoke(employeeCode: String, password: String): Result<LoginResponse> =
        repository.login(employeeCode, password)
}
