package com.pellarex.mobile.data.model.attendance

import com.google.gson.annotations.SerializedName

/**
 * One location fix sent for this device; accuracy is in metres.
 */
data class LiveLocationRequest(
    @SerializedName("device_uuid") val deviceUuid: String,
    @SerializedName("latitude")    val latitude: Double,
    @SerializedName("longitude")   val longitude: Double,
    @SerializedName("accuracy")    val accuracy: Float,
)
