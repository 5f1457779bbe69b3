/*
 * Shows the stored server address, read as a flow from ServerConfigManager and redrawn whenever
 * that flow emits.
 */
package com.pellarex.mobile.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.pellarex.mobile.core.datastore.ServerConfigManager

/** Shows the server address the app is connected to. */
@Composable
fun SettingsScreen() {
    val context = LocalContext.current
    // remember keeps one manager across recompositions instead of building a new one, and a new
    // flow, on every redraw.
    val serverConfigManager = remember { ServerConfigManager(context) }
    // The null initial value makes the screen show "Not configured" until the flow's first value
    // arrives, and again whenever the flow emits null.
    val serverUrl by serverConfigManager.serverUrl.collectAsState(initial = null)

    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Settings", style = MaterialTheme.typography.headlineSmall)
        Text("Server", style = MaterialTheme.typography.labelMedium)
        Text(serverUrl ?: "Not configured", style = MaterialTheme.typography.bodyLarge)
    }
}
