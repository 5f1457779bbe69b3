/*
 * Defines the two preferences DataStores on Context, each backed by its own named file.
 */
package com.pellarex.mobile.core.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Server address settings live in their own store, apart from the session store below.
 */
internal val Context.serverDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "pellarex_server_config"
)

/** The session store that TokenManager and SessionManager share. */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "pellarex_session"
)
