/*
 * Declares the Retrofit endpoints that read and replace the profile at mobile/profile and upload a
 * profile photo as a multipart POST.
 */
package com.pellarex.mobile.data.remote

import com.pellarex.mobile.data.model.profile.EmployeeProfileResponse
import com.pellarex.mobile.data.model.profile.UpdateProfileRequest
import com.pellarex.mobile.data.model.profile.UploadPhotoResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

interface ProfileApiService {

    @GET("mobile/profile")
    suspend fun getProfile(): Response<EmployeeProfileResponse>

    @PUT("mobile/profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<EmployeeProfileResponse>

    /**
     * This call returns the parsed body rather than a Response, so Retrofit throws HttpException
     * on a non-2xx reply instead of exposing the status.
     */
    @Multipart
    @POST("mobile/profile/photo")
    suspend fun uploadProfilePhoto(
        @Part photo: MultipartBody.Part
    ): UploadPhotoResponse
}
