/*
 * Holds prebuilt composable lambdas that each render one fixed text string, so callers can pass
 * the same instances as slot content.
 */
package com.pellarex.mobile.ui.server

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Static text content shared by the server setup screen.
internal object ServerSetupScreenLambdas {
    val serverAddressLabel: @Composable () -> Unit = {
        Text(text = "Server address")
    }

    val serverAddressPlaceholder: @Composable () -> Unit = {
        Text(text = "e.g. server.example or 192.168.1.10")
    }

    /**
     * The RowScope receiver lets these lambdas fill a button's row content slot.
     */
    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }

    val saveWithoutTestingButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "Save without testing (offline / LAN install)")
    }
}
