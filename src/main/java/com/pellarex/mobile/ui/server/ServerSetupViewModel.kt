/*
 * Keeps the server setup screen's state in one StateFlow that the UI observes, and updates it from
 * coroutines in viewModelScope. testAndSaveServer normalizes the input and requests its login page
 * on an IO thread. It saves the raw input only when a response arrives. saveWithoutTesting leaves
 * acceptance to saveServerUrl. After acting on success, the UI calls consumeSuccess.
 */
package com.pellarex.mobile.ui.server

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellarex.mobile.core.datastore.ServerConfigManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request

class ServerSetupViewModel(
    private val serverConfigManager: ServerConfigManager
) : ViewModel() {

    /**
     * Every update copies the current value, so any field not named in copy keeps its previous
     * value.
     */
    private val _uiState = MutableStateFlow(ServerSetupUiState())
    val uiState: StateFlow<ServerSetupUiState> = _uiState.asStateFlow()

    /**
     * Connect and read timeouts are both 8 seconds, so a test against an unreachable host fails
     * within that bound.
     */
    private val testClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    fun loadCurrentServer() {
        viewModelScope.launch {
            val current = serverConfigManager.getServerUrl()
            _uiState.value = _uiState.value.copy(currentServerUrl = current)
        }
    }

    fun testAndSaveServer(rawInput: String) {
        val normalized = ServerConfigManager.normalize(rawInput)
        // Input that does not normalize is rejected before any coroutine starts, so isTesting is
        // never set for it.
        if (normalized == null) {
            _uiState.value = _uiState.value.copy(error = "Enter a domain or IP address.")
            return
        }

        viewModelScope.launch {
            // Clearing error and success first stops a stale message or an earlier success from
            // showing during the test.
            _uiState.value = _uiState.value.copy(isTesting = true, error = null, success = false)

            // Any HTTP response from the login page counts as reachable; only a failed call does not.
            val reachable = withContext(Dispatchers.IO) {
                try {
                    val request = Request.Builder().url("${normalized}login").get().build()
                    // use closes the response, and the status code is never read, so a 404 or 500
                    // still counts as reachable.
                    testClient.newCall(request).execute().use { true }
                } catch (e: Exception) {
                    false
                }
            }

            if (!reachable) {
                _uiState.value = _uiState.value.copy(
                    isTesting = false,
                    error = "Could not reach that server. Check the address and your network connection."
                )
                return@launch
            }

            // The raw input is stored and the result of saveServerUrl is not checked here, while
            // the state shows the normalized URL.
            serverConfigManager.saveServerUrl(rawInput)
            _uiState.value = _uiState.value.copy(
                isTesting = false,
                success = true,
                currentServerUrl = normalized
            )
        }
    }

    /**
     * Skips the reachability check. The result of saveServerUrl alone decides acceptance, and
     * currentServerUrl in the state is not updated.
     */
    fun saveWithoutTesting(rawInput: String) {
        viewModelScope.launch {
            val saved = serverConfigManager.saveServerUrl(rawInput)
            if (saved) {
                _uiState.value = _uiState.value.copy(success = true, error = null)
            } else {
                _uiState.value = _uiState.value.copy(error = "Enter a domain or IP address.")
            }
        }
    }

    /**
     * Reset once the success is handled, so success is not acted on twice.
     */
    fun consumeSuccess() {
        _uiState.value = _uiState.value.copy(success = false)
    }

}
