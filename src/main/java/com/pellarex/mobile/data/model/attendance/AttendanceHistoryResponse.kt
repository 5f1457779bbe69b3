package com.pellarex.mobile.data.model.attendance

import com.google.gson.annotations.SerializedName

/**
 * The days sit under "history", not "data".
 */
data class AttendanceHistoryResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("history") val history: List<AttendanceHistoryItem>,
)
