package com.pellarex.mobile.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.pellarex.mobile.core.datastore.AppRole
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.core.datastore.TokenManager

import kotlinx.coroutines.flow.first

/**
 * Decides where to go from the splash screen:
 *   - no server configured → server setup
 *   - logged in → dashboard (after loading the stored role)
 *   - otherwise → login
 * The splash screen is removed from the back stack in every case.
 */
internal suspend fun appStartupCheck(
    serverConfigManager: ServerConfigManager,
    navController: NavHostController,
    tokenManager: TokenManager,
    currentRole: MutableState<AppRole>
) {
    val isConfigured = serverConfigManager.hasServerConfigured()
    if (!isConfigured) {
        navController.navigate(Screen.ServerSetup.route) {
            // Inclusive pop drops the splash entry too, so Back cannot return to it.
            popUpTo(Screen.Splash.route) { inclusive = true }
        }
        return
    }
    // first() reads the login state once; later changes are not observed here.
    val isLoggedIn = tokenManager.isLoggedIn.first()
    if (isLoggedIn) {
        // The role is stored before navigating, so it is already set when the dashboard route
        // opens.
        currentRole.value = tokenManager.getRole()
    }
    val destination = if (isLoggedIn) Screen.Dashboard.route else Screen.Login.route
    navController.navigate(destination) {
        popUpTo(Screen.Splash.route) { inclusive = true }
    }
}
