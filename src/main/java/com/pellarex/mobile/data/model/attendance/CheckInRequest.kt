package com.pellarex.mobile.data.model.attendance

import com.google.gson.annotations.SerializedName

/**
 * Body of a check-in; null remarks and actionOn are left out of the JSON.
 */
data class CheckInRequest(
    @SerializedName("device_uuid")    val deviceUuid: String,
    @SerializedName("latitude")       val latitude: Double,
    @SerializedName("longitude")      val longitude: Double,
    @SerializedName("client_remarks") val clientRemarks: String? = null,
    @SerializedName("action_on")      val actionOn: String? = null,
)
