/*
 * Holiday list as Gson reads it; data is null when omitted.
 */
package com.pellarex.mobile.data.model.holiday

import com.google.gson.annotations.SerializedName

data class HolidayListResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("data") val data: List<HolidayItem>? = null,
)
