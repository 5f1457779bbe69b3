/*
 * Draws the employee login form and passes each attempt to the view model. The code and password
 * text live in this composable's remembered state, while loading and error come from the view
 * model's state flow. Pressing Login sends both values as typed. The button stays disabled and
 * shows a spinner while isLoading is true. Change Server only calls back to the caller.
 */
package com.pellarex.mobile.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * Navigation after a successful login is done by AppNavigation, which watches isSuccess.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onScanServer: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    // Kept with remember, so the typed values survive recomposition but not a configuration change
    // or leaving the screen.
    var employeeCode by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Employee Login",
            style = MaterialTheme.typography.headlineSmall,
        )

        Text(
            text = "Sign in with your employee code and password.",
            modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
            style = MaterialTheme.typography.bodyMedium,
        )

        // Editing either field clears an error shown from the last attempt.
        OutlinedTextField(
            value = employeeCode,
            onValueChange = {
                employeeCode = it
                if (uiState.error != null) viewModel.clearError()
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Employee Code") },
            singleLine = true,
        )

        // Only the display is masked; password still holds the typed characters for the login
        // call.
        OutlinedTextField(
            value = password,
            onValueChange = {
                password = it
                if (uiState.error != null) viewModel.clearError()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        )

        // The error stays under the fields until one of them is edited.
        uiState.error?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
            )
        }

        // Nothing is checked here, so empty or untrimmed values go to login unchanged. Disabling
        // while isLoading stops a second tap from starting another attempt.
        Button(
            onClick = { viewModel.login(employeeCode, password) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            enabled = !uiState.isLoading,
        ) {
            // The spinner sits beside the label inside the button, so the button keeps its place
            // while signing in.
            if (uiState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(18.dp),
                )
            }
            Text(if (uiState.isLoading) "Signing in..." else "Login")
        }

        // Has no enabled condition, so it stays usable while a login is loading.
        TextButton(
            onClick = onScanServer,
            modifier = Modifier.padding(top = 4.dp),
        ) {
            Text("Change Server")
        }
    }
}
