package com.pellarex.mobile.location

import android.annotation.SuppressLint
import android.content.Context

import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import kotlinx.coroutines.tasks.await

/**
 * Fetches the device's current location once, using the Fused Location Provider.
 *
 * USAGE:
 *   val locationService = LocationService(context)
 *   val result = locationService.getCurrentLocation()
 *   result.latitude, result.longitude, result.accuracy
 *
 * Only call this after the caller has already verified android.permission.ACCESS_FINE_LOCATION.
 * Does NOT start any background listener.
 */
class LocationService(private val context: Context) {

    data class LocationResult(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float, // metres
    )

    /**
     * Returns the most accurate location currently available, or a zeroed result
     * (0.0, 0.0, accuracy 0) if no location could be obtained.
     *
     * Uses PRIORITY_HIGH_ACCURACY — this requests GPS + Wi-Fi + cell signals fused together,
     * giving the best precision available on the device.
     */
    @SuppressLint("MissingPermission") // permission must be granted by the caller before calling
    suspend fun getCurrentLocation(): LocationResult {
        /**
         * A new client is obtained on each call; nothing is kept between calls.
         */
        val client = LocationServices.getFusedLocationProviderClient(context)

        /**
         * Only priority is set, so the builder's default duration and age limits apply.
         */
        val request = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()

        /**
         * await() yields null when no fix can be obtained; that case maps to (0.0, 0.0, 0.0f), so
         * an accuracy of 0 marks the fallback rather than a real position.
         */
        return client.getCurrentLocation(request, null).await()?.let { location ->
            LocationResult(
                latitude  = location.latitude,
                longitude = location.longitude,
                accuracy  = location.accuracy,
            )
        } ?: LocationResult(0.0, 0.0, 0.0f)
    }
}
