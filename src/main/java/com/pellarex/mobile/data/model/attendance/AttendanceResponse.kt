package com.pellarex.mobile.data.model.attendance

import com.google.gson.annotations.SerializedName

/**
 * Answer to a check-in or check-out.
 */
data class AttendanceResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("message") val message: String? = null,
)
