/*
 * Invokable action that sends an UpdateProfileRequest to the repository and returns the raw
 * Retrofit Response carrying the updated profile.
 */
package com.pellarex.mobile.domain.usecase.profile

import com.pellarex.mobile.data.model.profile.EmployeeProfileResponse
import com.pellarex.mobile.data.model.profile.UpdateProfileRequest
import com.pellarex.mobile.data.repository.ProfileRepository
import javax.inject.Inject
import retrofit2.Response

/** Memperbarui data profil karyawan. */
class UpdateProfileUseCase @Inject constructor(
    private val repository: ProfileRepository,
) {
    /**
     * Check isSuccessful before reading body(). Retrofit does not throw on an error status, and
     * body() is null in that case.
     */
    suspend operator fun invoke(request: UpdateProfileRequest): Response<EmployeeProfileResponse> =
        repository.updateProfile(request)
}
