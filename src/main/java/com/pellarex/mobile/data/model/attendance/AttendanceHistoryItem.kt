package com.pellarex.mobile.data.model.attendance

import com.google.gson.annotations.SerializedName

/**
 * One day of attendance; times are null until checked in or out.
 */
data class AttendanceHistoryItem(
    @SerializedName("date")          val date: String? = null,
    @SerializedName("check_in")      val checkIn: String? = null,
    @SerializedName("check_out")     val checkOut: String? = null,
    @SerializedName("working_hours") val workingHours: Double? = null,
    @SerializedName("status")        val status: String? = null,
)
