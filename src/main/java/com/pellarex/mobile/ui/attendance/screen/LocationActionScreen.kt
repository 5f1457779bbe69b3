package com.pellarex.mobile.ui.attendance.screen

import android.Manifest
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
import com.pellarex.mobile.location.LocationService
import com.pellarex.mobile.ui.attendance.AttendanceUiState
import com.pellarex.mobile.ui.attendance.AttendanceViewModel
import kotlinx.coroutines.launch

/**
 * The check-in and check-out screen: asks for the location permission when it is missing, then
 * [send]s the [action] with one fix (written into the coordinate state it is given) and the
 * remarks. The shared view model keeps its flags from earlier visits, so only an action sent from
 * this visit counts: when its answer has no error and is [done], [onDone] gets it and the fix.
 */
@Composable
internal fun LocationActionScreen(
    viewModel: AttendanceViewModel,
    action: String,
    done: (AttendanceUiState) -> Boolean,
    send: suspend (
        LocationService,
        latitude: MutableDoubleState,
        longitude: MutableDoubleState,
        accuracy: MutableFloatState,
        remarks: MutableState<String>
    ) -> Unit,
    onDone: (AttendanceUiState, latitude: Double, longitude: Double, accuracy: Float) -> Unit
) {
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val locationService = remember { LocationService(context) }
    val latitude = remember { mutableDoubleStateOf(0.0) }
    val longitude = remember { mutableDoubleStateOf(0.0) }
    val accuracy = remember { mutableFloatStateOf(0f) }
    val remarks = remember { mutableStateOf("") }
    val hyphenated = action.lowercase().replace(' ', '-')
    // Errors left in the shared state by an earlier visit stay hidden until this visit tries.
    var attempted by remember { mutableStateOf(false) }
    // True while an action sent from this visit has not been answered.
    var awaiting by remember { mutableStateOf(false) }

    fun sendAction() {
        attempted = true
        scope.launch {
            val before = viewModel.uiState.value
            send(locationService, latitude, longitude, accuracy, remarks)
            // The state changes only when a request was sent; it may already be answered here.
            awaiting = viewModel.uiState.value !== before
        }
    }

    LaunchedEffect(awaiting, state) {
        val result = viewModel.uiState.value
        if (!awaiting || result.isLoading) return@LaunchedEffect
        awaiting = false
        if (result.error == null && done(result)) {
            onDone(result, latitude.doubleValue, longitude.doubleValue, accuracy.floatValue)
        }
    }

    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            sendAction()
        } else {
            Toast.makeText(context, "Location permission is needed to ${action.lowercase()}.", Toast.LENGTH_SHORT).show()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(text = action, style = MaterialTheme.typography.headlineSmall)
        Text(
            text = "Your current location is sent with the $hyphenated.",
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
                    sendAction()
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
                Text("$action Now")
            }
        }
    }
}
