/*
 * Immutable server setup state: testing flag, error text, success flag and current server URL.
 */
package com.pellarex.mobile.ui.server

data class ServerSetupUiState(
    val isTesting: Boolean = false,
    val error: String? = null,
    val success: Boolean = false,
    val currentServerUrl: String? = null
)
