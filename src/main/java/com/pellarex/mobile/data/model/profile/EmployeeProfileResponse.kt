package com.pellarex.mobile.data.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Answer to reading, updating or uploading a photo for the profile; data is the profile as it now
 * stands.
 */
data class EmployeeProfileResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: EmployeeProfile? = null,
)

/** The photo upload answers with the updated profile. */
typealias UploadPhotoResponse = EmployeeProfileResponse
