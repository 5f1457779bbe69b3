/*
 * Body for editing one's own profile.
 */
package com.pellarex.mobile.data.model.profile

import com.google.gson.annotations.SerializedName

/**
 * All six fields are nullable and have no defaults, so each must be passed, even when it is null.
 */
data class UpdateProfileRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("dob") val dob: String?,
    @SerializedName("address") val address: String?,
)
