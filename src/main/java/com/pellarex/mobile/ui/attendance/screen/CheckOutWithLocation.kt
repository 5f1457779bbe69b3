/*
 * Mirrors the check-in flow for check-out: one location read, a 0.0/0.0 fix rejected with a toast,
 * latitude and longitude written to the shared states, then a check-out request through the view
 * model. Accuracy is neither stored nor sent here. The completion step passed to
 * LocationActionScreen ignores the coordinates; it only shows the server message or a default and
 * calls the navigation callback.
 */
package com.pellarex.mobile.ui.attendance.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.pellarex.mobile.core.device.DeviceInfoProvider
import com.pellarex.mobile.data.model.attendance.CheckOutRequest
import com.pellarex.mobile.location.LocationService
import com.pellarex.mobile.ui.attendance.AttendanceViewModel

private suspend fun checkOutWithLocation(
    locationService: LocationService,
    context: Context,
    viewModel: AttendanceViewModel,
    latitude: MutableDoubleState,
    longitude: MutableDoubleState,
    remarks: MutableState<String>
) {
    val result = locationService.getCurrentLocation()
    // Both coordinates exactly 0.0 means no usable fix, so nothing is stored or sent.
    if (result.latitude == 0.0 && result.longitude == 0.0) {
        Toast.makeText(context, "Unable to get GPS location. Please try again.", Toast.LENGTH_SHORT).show()
        return
    }
    latitude.doubleValue = result.latitude
    longitude.doubleValue = result.longitude
    val deviceUuid = DeviceInfoProvider(context).getDeviceUuid()
    // Remarks that are blank become null in the request, and actionOn is always left null.
    viewModel.checkOut(
        CheckOutRequest(
            deviceUuid = deviceUuid,
            latitude = latitude.doubleValue,
            longitude = longitude.doubleValue,
            clientRemarks = remarks.value.ifBlank { null },
            actionOn = null
        )
    )
}

/** Checks out from [LocationActionScreen]. */
@Composable
fun CheckOutScreen(
    viewModel: AttendanceViewModel,
    onCheckOutSuccess: () -> Unit
) {
    val context = LocalContext.current
    LocationActionScreen(
        viewModel = viewModel,
        action = "Check Out",
        done = { it.isCheckedOut },
        send = { locationService, latitude, longitude, _, remarks ->
            checkOutWithLocation(locationService, context, viewModel, latitude, longitude, remarks)
        },
        onDone = { result, _, _, _ ->
            Toast.makeText(context, result.message ?: "Checked out.", Toast.LENGTH_SHORT).show()
            onCheckOutSuccess()
        }
    )
}
