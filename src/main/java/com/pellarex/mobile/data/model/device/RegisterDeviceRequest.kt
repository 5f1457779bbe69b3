/*
 * Registration body: the device's UUID and display name.
 */
package com.pellarex.mobile.data.model.device

import com.google.gson.annotations.SerializedName

data class RegisterDeviceRequest(
    @SerializedName("device_uuid") val deviceUuid: String,
    @SerializedName("device_name") val deviceName: String
)
