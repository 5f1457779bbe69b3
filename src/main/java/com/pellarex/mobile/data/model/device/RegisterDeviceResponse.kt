package com.pellarex.mobile.data.model.device

import com.google.gson.annotations.SerializedName

/**
 * status is "approved" or "pending".
 */
data class RegisterDeviceResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null
)
