/*
 * Reads the current location and gives up with a toast when the fix is exactly 0.0/0.0. Otherwise
 * it writes the fix into Compose state holders shared with the screen and submits a check-in
 * through the view model. CheckInScreen hands this routine to LocationActionScreen as its send
 * step. It also passes a check-in predicate and a completion step that posts the coordinates it
 * receives as a live location, shows the server message or a default, then calls the navigation
 * callback.
 */
package com.pellarex.mobile.ui.attendance.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.pellarex.mobile.core.device.DeviceInfoProvider
import com.pellarex.mobile.data.model.attendance.CheckInRequest
import com.pellarex.mobile.data.model.attendance.LiveLocationRequest
import com.pellarex.mobile.location.LocationService
import com.pellarex.mobile.ui.attendance.AttendanceViewModel

private suspend fun checkInWithLocation(
    locationService: LocationService,
    context: Context,
    viewModel: AttendanceViewModel,
    latitude: MutableDoubleState,
    longitude: MutableDoubleState,
    accuracy: MutableFloatState,
    remarks: MutableState<String>
) {
    val result = locationService.getCurrentLocation()
    // A fix of exactly 0.0 on both axes counts as no location, so the states keep their old values
    // and no request is sent.
    if (result.latitude == 0.0 && result.longitude == 0.0) {
        Toast.makeText(context, "Unable to get GPS location. Please try again.", Toast.LENGTH_SHORT).show()
        return
    }
    // The states are filled before the request is built, and the request reads them back, so what
    // is sent matches what the screen holds.
    latitude.doubleValue = result.latitude
    longitude.doubleValue = result.longitude
    accuracy.floatValue = result.accuracy
    val deviceUuid = DeviceInfoProvider(context).getDeviceUuid()
    // Blank remarks such as "  " go out as null rather than an empty string.
    viewModel.checkIn(
        CheckInRequest(
            deviceUuid = deviceUuid,
            latitude = latitude.doubleValue,
            longitude = longitude.doubleValue,
            clientRemarks = remarks.value.ifBlank { null },
            actionOn = null
        )
    )
}

/** Checks in from [LocationActionScreen]; after it succeeds, the same fix goes out as a live location. */
@Composable
fun CheckInScreen(
    viewModel: AttendanceViewModel,
    onCheckInSuccess: () -> Unit
) {
    val context = LocalContext.current
    LocationActionScreen(
        viewModel = viewModel,
        action = "Check In",
        done = { it.isCheckedIn },
        send = { locationService, latitude, longitude, accuracy, remarks ->
            checkInWithLocation(locationService, context, viewModel, latitude, longitude, accuracy, remarks)
        },
        onDone = { result, latitude, longitude, accuracy ->
            viewModel.sendLiveLocation(
                LiveLocationRequest(
                    deviceUuid = DeviceInfoProvider(context).getDeviceUuid(),
                    latitude = latitude,
                    longitude = longitude,
                    accuracy = accuracy
                )
            )
            Toast.makeText(context, result.message ?: "Checked in.", Toast.LENGTH_SHORT).show()
            onCheckInSuccess()
        }
    )
}
