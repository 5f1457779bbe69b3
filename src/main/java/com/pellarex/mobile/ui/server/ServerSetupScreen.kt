/*
 * Shows a form where the user enters a server address and either tests it before saving or saves
 * it directly, with all status coming from the view model's `uiState` flow. On first composition
 * it asks the view model to load the stored server, and a later effect copies that value into the
 * field. Both submit buttons share one enable rule. When the state reports success, the flag is
 * consumed before the navigation callback runs.
 */
package com.pellarex.mobile.ui.server

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun ServerSetupScreen(
    viewModel: ServerSetupViewModel,
    onServerConfigured: () -> Unit,
    allowSkipBack: Boolean = false,
    onBack: () -> Unit = {},
) {
    val uiState by viewModel.uiState.collectAsState()
    // The typed address lives only in this composable. It reaches the view model only when a
    // button is pressed.
    var serverInput by remember { mutableStateOf("") }

    // With `Unit` as the key, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadCurrentServer()
    }

    // Prefill the input with the stored server once it is known, unless the user already typed something
    LaunchedEffect(uiState.currentServerUrl) {
        if (serverInput.isBlank() && !uiState.currentServerUrl.isNullOrBlank()) {
            serverInput = uiState.currentServerUrl.orEmpty()
        }
    }

    // This effect restarts whenever `success` changes, and it also runs on first composition. So
    // `consumeSuccess` is called before `onServerConfigured` to keep a still-set flag from
    // triggering navigation again.
    LaunchedEffect(uiState.success) {
        if (uiState.success) {
            viewModel.consumeSuccess()
            onServerConfigured()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Connect to Your Server",
            style = MaterialTheme.typography.headlineSmall,
        )

        Text(
            text = "Enter the PellaRex server address provided by your administrator.",
            modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
            style = MaterialTheme.typography.bodyMedium,
        )

        OutlinedTextField(
            value = serverInput,
            onValueChange = { serverInput = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Server URL") },
            placeholder = { Text("https://your-server.example") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri),
        )

        // The error line appears only while `uiState` carries a non-null error.
        uiState.error?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
            )
        }

        // The text is sent exactly as typed, with no trimming here.
        Button(
            onClick = { viewModel.testAndSaveServer(serverInput) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = !uiState.isTesting && serverInput.isNotBlank(),
        ) {
            // While testing, the spinner sits beside the label inside the disabled button.
            if (uiState.isTesting) {
                CircularProgressIndicator(
                    modifier = Modifier.padding(end = 8.dp),
                )
            }
            Text(if (uiState.isTesting) "Connecting..." else "Connect")
        }

        // This uses the same enable rule as Connect, so a direct save cannot start while a test is
        // still running.
        TextButton(
            onClick = { viewModel.saveWithoutTesting(serverInput) },
            modifier = Modifier.padding(top = 4.dp),
            enabled = !uiState.isTesting && serverInput.isNotBlank(),
        ) {
            Text("Continue without testing")
        }

        // The back link appears only when the caller opts in.
        if (allowSkipBack) {
            TextButton(onClick = onBack) {
                Text("Back to Login")
            }
        }
    }
}
