package com.pellarex.mobile.data.model.holiday

import com.google.gson.annotations.SerializedName

/**
 * date is yyyy-MM-dd; day and type may be missing.
 */
data class HolidayItem(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("date") val date: String,
    @SerializedName("day") val day: String? = null,
    @SerializedName("type") val type: String? = null,
)
