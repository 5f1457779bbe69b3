/*
 * Builds DashboardViewModel with its use case and server config, so that ViewModelProvider can
 * create a view model that needs constructor arguments.
 */
package com.pellarex.mobile.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.domain.usecase.DashboardUseCase

class DashboardViewModelFactory(
    private val dashboardUseCase: DashboardUseCase,
    private val serverConfigManager: ServerConfigManager
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(DashboardViewModel::class.java)) {

            @Suppress("UNCHECKED_CAST")
            return DashboardViewModel(
                dashboardUseCase,
                serverConfigManager
            ) as T
        }

        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
