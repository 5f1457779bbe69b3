package com.pellarex.mobile.data.repository

import com.pellarex.mobile.data.model.profile.EmployeeProfileResponse
import com.pellarex.mobile.data.model.profile.UpdateProfileRequest
import com.pellarex.mobile.data.remote.ProfileApiService
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

/**
 * Profile calls through the Hilt Retrofit client; AuthInterceptor adds the token.
 */
class ProfileRepository @Inject constructor(
    private val apiService: ProfileApiService
) {
    suspend fun getProfile(): Response<EmployeeProfileResponse> = apiService.getProfile()

    suspend fun updateProfile(request: UpdateProfileRequest): Response<EmployeeProfileResponse> =
        apiService.updateProfile(request)

    /** Sends the file as the multipart part "photo"; a non-2xx reply throws. */
    suspend fun uploadProfilePhoto(file: File): EmployeeProfileResponse {
        val part = MultipartBody.Part.createFormData(
            "photo",
            file.name,
            file.asRequestBody("image/*".toMediaTypeOrNull())
        )
        return apiService.uploadProfilePhoto(part)
    }
}
