package com.pellarex.mobile.navigation

import com.pellarex.mobile.ui.dashboard.DashboardViewModel

/**
 * Loads the dashboard once, then reloads it on every DashboardViewModel.refreshEvents emission
 * until the calling coroutine is cancelled.
 */
internal suspend fun collectDashboardRefreshes(dashboardViewModel: DashboardViewModel) {
    // Loads before collecting, so data appears even if no refresh event is ever emitted.
    dashboardViewModel.loadDashboard()
    dashboardViewModel.refreshEvents.collect {
        dashboardViewModel.loadDashboard()
    }
}
