package com.pellarex.mobile.core.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class ServerConfigManager(private val context: Context) {

    companion object {
        val SERVER_BASE_URL = stringPreferencesKey("server_base_url")

        /**
         * Normalize a user-entered server string to a base URL.
         *
         * Accepts, for example:
         *   https://api.example.com
         *   203.0.113.18
         *
         * Returns a URL ending with /api/.
         * Returns null if the input is blank.
         */
        fun normalize(input: String): String? {
            val raw = input.trim()
            if (raw.isEmpty()) return null
            var url = raw.trimEnd(*charArrayOf()).removeSuffix("/api")
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // No scheme given: http if the pattern matches, https otherwise
                val isIpAddress = url.matches(Regex(""))
                url = if (isIpAddress) "http://$url" else "https://$url"
            }
            return "$url/api/"
        }
    }

    /** The saved server base URL (e.g. "https://api.example.com/api/"), or null if not set. */
    val serverUrl: Flow<String?> = context.serverDataStore.data
        .catch { e ->
            if (e is IOException) emit(emptyPreferences()) else throw e
        }
        .map { prefs -> prefs[SERVER_BASE_URL] }

    /**
     * Save a new server URL. Input is normalized before storing.
     * Returns true if the normalized URL was saved, false if input was blank.
     */
    suspend fun saveServerUrl(rawInput: String): Boolean {
        val normalized = ServerConfigManager.normalize(rawInput) ?: return false
        context.serverDataStore.edit { prefs ->
            prefs[SERVER_BASE_URL] = normalized
        }
        return true
    }

    /** One-shot read of the saved server URL. Returns null if not configured. */
    suspend fun getServerUrl(): String? = serverUrl.firstOrNull()

    /** True once a non-blank server URL has been saved. */
    suspend fun hasServerConfigured(): Boolean = !getServerUrl().isNullOrBlank()

    /** Clear the stored URL. */
    suspend fun clear() {
        context.serverDataStore.edit { it.clear() }
    }

    /**
     * Resolve a server-relative media path to a full URL.
     *
     * Strategy:
     *   1. Already absolute (https://, http://) → return as-is
     *   2. Derive the storage root from the saved server URL (API base minus /api/)
     *   3. If no server URL is saved → return null
     *
     * The storage root is computed by stripping the /api suffix from the server URL:
     *   saved:   "https://api.example.com/api/"  →  storage root: "https://api.example.com"
     *   resolved: "https://api.example.com/storage/avatars/me.jpg"
     *
     * Examples:
     *   resolveMediaUrl("https://api.example.com/storage/x.jpg") → as-is (absolute)
     *   resolveMediaUrl("avatars/me.jpg")                         → "$root/storage/avatars/me.jpg"
     *   resolveMediaUrl(null)                                     → null
     */
    suspend fun resolveMediaUrl(path: String?): String? {
        if (path.isNullOrBlank()) return null
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val serverUrl = getServerUrl() ?: return null
        // Strip the API path to get the storage root:
        // "https://api.example.com/api/" → "https://api.example.com"
        val mediaBase = serverUrl
            .removeSuffix("/api/")
            .removeSuffix("/api")
            .removeSuffix("/")
        return "$mediaBase/storage/${path.trimStart(*charArrayOf())}"
    }
}
