package com.pellarex.mobile.ui.attendance.screen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.pellarex.mobile.core.device.DeviceInfoProvider
import com.pellarex.mobile.data.model.attendance.CheckInRequest
import com.pellarex.mobile.data.model.attendance.LiveLocationRequest
import com.pellarex.mobile.location.LocationService
import com.pellarex.mobile.ui.attendance.AttendanceViewModel
import kotlinx.coroutines.launch

/**
 * Reads one location fix, stores it in the shared coordinate state, then sends a check-in for this
 * device.
 */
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
    // A fix of exactly 0.0 for both coordinates counts as no fix; the stored state is left
    // unchanged and no request is sent.
    if (result.latitude == 0.0 && result.longitude == 0.0) {
        Toast.makeText(context, "Unable to get GPS location. Please try again.", Toast.LENGTH_SHORT).show()
        return
    }
    latitude.doubleValue = result.latitude
    longitude.doubleValue = result.longitude
    accuracy.floatValue = result.accuracy
    val deviceUuid = DeviceInfoProvider(context).getDeviceUuid()
    // The request reads the coordinates back from state. Blank remarks are sent as null, and
    // actionOn is always null.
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

/**
 * Asks for the location permission when it is missing, then checks in with one fix and the
 * remarks. The shared view model keeps isCheckedIn from earlier visits, so only a check-in sent
 * from this visit counts; after it succeeds, the same fix goes out as a live location.
 */
@Composable
fun CheckInScreen(
    viewModel: AttendanceViewModel,
    onCheckInSuccess: () -> Unit
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val locationService = remember { LocationService(context) }
    val latitude = remember { mutableDoubleStateOf(0.0) }
    val longitude = remember { mutableDoubleStateOf(0.0) }
    val accuracy = remember { mutableFloatStateOf(0f) }
    val remarks = remember { mutableStateOf("") }
    // Errors left in the shared state by an earlier visit stay hidden until this visit tries.
    var attempted by remember { mutableStateOf(false) }
    // True while a check-in sent from this visit has not been answered.
    var awaiting by remember { mutableStateOf(false) }

    fun checkIn() {
        attempted = true
        scope.launch {
            checkInWithLocation(locationService, context, viewModel, latitude, longitude, accuracy, remarks)
            // checkIn sets isLoading before it suspends, so it is set only when a request was sent.
            awaiting = viewModel.uiState.value.isLoading
        }
    }

    LaunchedEffect(awaiting, state) {
        val result = viewModel.uiState.value
        if (!awaiting || result.isLoading) return@LaunchedEffect
        awaiting = false
        if (result.error == null && result.isCheckedIn) {
            viewModel.sendLiveLocation(
                LiveLocationRequest(
                    deviceUuid = DeviceInfoProvider(context).getDeviceUuid(),
                    latitude = latitude.doubleValue,
                    longitude = longitude.doubleValue,
                    accuracy = accuracy.floatValue
                )
            )
            Toast.makeText(context, result.message ?: "Checked in.", Toast.LENGTH_SHORT).show()
            onCheckInSuccess()
        }
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            checkIn()
        } else {
            Toast.makeText(context, "Location permission is needed to check in.", Toast.LENGTH_SHORT).show()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = "Check In", style = MaterialTheme.typography.headlineSmall)
        Text(
            text = "Your current location is sent with the check-in.",
            style = MaterialTheme.typography.bodyMedium
        )
        OutlinedTextField(
            value = remarks.value,
            onValueChange = { remarks.value = it },
            label = { Text("Remarks (optional)") },
            modifier = Modifier.fillMaxWidth()
        )
        if (attempted) {
            state.error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
        }
        Button(
            onClick = {
                val permission = Manifest.permission.ACCESS_FINE_LOCATION
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    checkIn()
                } else {
                    permissionLauncher.launch(permission)
                }
            },
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) {
            if (state.isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Text("Check In Now")
            }
        }
    }
}
