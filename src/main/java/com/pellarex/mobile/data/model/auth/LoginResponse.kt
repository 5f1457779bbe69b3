package com.pellarex.mobile.data.model.auth

import com.google.gson.annotations.SerializedName

/**
 * token and employee are null when the JSON omits them.
 */
data class LoginResponse(
    @SerializedName("token") val token: String? = null,
    @SerializedName("employee") val employee: Employee? = null
)
