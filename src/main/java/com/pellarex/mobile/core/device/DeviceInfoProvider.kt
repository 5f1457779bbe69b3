package com.pellarex.mobile.core.device

import android.content.Context
import android.os.Build
import java.util.UUID

/**
 * The UUID is made on first use and kept in the app's preferences, so it stays the same until the
 * app's data is cleared.
 */
class DeviceInfoProvider(private val context: Context) {

    private val prefs = context.getSharedPreferences("pellarex_device", Context.MODE_PRIVATE)

    fun getDeviceUuid(): String {
        prefs.getString(KEY_DEVICE_UUID, null)?.let { return it }
        val uuid = UUID.randomUUID().toString()
        prefs.edit().putString(KEY_DEVICE_UUID, uuid).apply()
        return uuid
    }

    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    companion object {
        private const val KEY_DEVICE_UUID = "device_uuid"
    }
}
