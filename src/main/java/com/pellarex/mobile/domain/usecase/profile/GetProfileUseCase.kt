/*
 * Invokable action that reads the employee profile, returning the raw Retrofit Response instead of
 * a Result like the payslip actions.
 */
package com.pellarex.mobile.domain.usecase.profile

import com.pellarex.mobile.data.model.profile.EmployeeProfileResponse
import com.pellarex.mobile.data.repository.ProfileRepository
import javax.inject.Inject
import retrofit2.Response

/** Mengambil data profil karyawan. */
class GetProfileUseCase @Inject constructor(
    private val repository: ProfileRepository,
) {
    /**
     * Callers must check isSuccessful, because Retrofit leaves body() null on an error status.
     */
    suspend operator fun invoke(): Response<EmployeeProfileResponse> =
        repository.getProfile()
}
