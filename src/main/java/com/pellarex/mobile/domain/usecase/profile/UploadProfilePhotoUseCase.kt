/*
 * Invokable action that uploads a local image file as the employee's profile photo and returns the
 * resulting profile.
 */
package com.pellarex.mobile.domain.usecase.profile

import com.pellarex.mobile.data.model.profile.EmployeeProfileResponse
import com.pellarex.mobile.data.repository.ProfileRepository
import java.io.File
import javax.inject.Inject

/** Mengunggah foto profil karyawan. */
class UploadProfilePhotoUseCase @Inject constructor(
    private val repository: ProfileRepository,
) {
    /**
     * Unlike the other profile actions, this returns the parsed profile with no wrapper. Any
     * failure from the repository reaches the caller unchanged.
     */
    suspend operator fun invoke(file: File): EmployeeProfileResponse =
        repository.uploadProfilePhoto(file)
}
