/*
 * Lets ServerSetupViewModel take a ServerConfigManager constructor argument; requests for any
 * unrelated class throw IllegalArgumentException.
 */
package com.pellarex.mobile.ui.server

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.core.datastore.ServerConfigManager

class ServerSetupViewModelFactory(
    private val serverConfigManager: ServerConfigManager
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check also passes when a supertype such as ViewModel is requested.
        if (modelClass.isAssignableFrom(ServerSetupViewModel::class.java)) {
            return ServerSetupViewModel(serverConfigManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
