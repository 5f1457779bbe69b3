/*
 * Covers server setup, login, logout and back navigation. Launching with withServer = false starts
 * with no saved server, so the setup screen comes first. A plain launch starts at login with the
 * mock server saved, and a launch with a role starts signed in on the dashboard. The helpers
 * follow the screen order: enterServer types an address, login fills and submits credentials, and
 * logout scrolls the dashboard to Logout and waits for login again. The saved server and token are
 * read straight from their stores with runBlocking to check what the app persisted.
 */
package com.pellarex.mobile.auth

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.espresso.Espresso
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.pellarex.mobile.AppTest
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.core.datastore.TokenManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AuthTest : AppTest() {
    /**
     * Role manager makes the dashboard show Approvals. Token tok-7 is later expected in the
     * Authorization header and in the token store.
     */
    private val loginOk = """{"success":true,"token":"tok-7","employee":{"id":7,"employee_code":"EMP007",
        "name":"Ravi Kumar","email":"ravi@example.com","role":"manager","office_location":"HQ"}}"""

    /**
     * Returns null when no server has been saved.
     */
    private fun savedServer() = runBlocking { ServerConfigManager(context).getServerUrl() }

    private fun enterServer(address: String) {
        waitForText("Connect to Your Server")
        compose.onNodeWithText("Server URL").performTextInput(address)
    }

    private fun login(code: String, password: String) {
        waitForText("Employee Login")
        compose.onNodeWithText("Employee Code").performTextInput(code)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Login").performClick()
    }

    private fun routeLoginAndDevice() {
        // Login and device registration are routed together because a full login is expected to
        // call register-device right after the login reply.
        route("POST /api/login", json(loginOk))
        route("POST /api/mobile/register-device", json("""{"success":true,"status":"approved"}"""))
    }

    private fun logout() {
        waitForText("Today's Attendance")
        scrollDashboardTo("Logout")
        compose.onNodeWithText("Logout").performClick()
        waitForText("Employee Login")
    }

    @Test
    fun firstStartConnectsToReachableServerAndOpensLogin() {
        launch(withServer = false)
        // The address is typed without /api/. The saved value below shows the app appends /api/,
        // and the reachability check arrives as a GET on the login path.
        enterServer("http://127.0.0.1:${server.port}")
        compose.onNodeWithText("Connect").performClick()
        waitForText("Employee Login")
        waitForRequest("GET /api/login")
        assertEquals("http://127.0.0.1:${server.port}/api/", savedServer())
    }

    @Test
    fun blankOrUnreachableServerIsNotSaved() {
        launch(withServer = false)
        waitForText("Connect to Your Server")
        // Connect stays disabled while the field is empty.
        compose.onNodeWithText("Connect").assertIsNotEnabled()
        // Nothing answers on port 1 here, so the reachability check fails and nothing is saved.
        enterServer("http://127.0.0.1:1")
        compose.onNodeWithText("Connect").performClick()
        waitForText("Could not reach that server.")
        assertNull(savedServer())
    }

    @Test
    fun continueWithoutTestingSavesWithoutCheck() {
        launch(withServer = false)
        enterServer("http://127.0.0.1:1")
        // Skipping the check saves even an unreachable address, still with /api/ appended.
        compose.onNodeWithText("Continue without testing").performClick()
        waitForText("Employee Login")
        assertEquals("http://127.0.0.1:1/api/", savedServer())
    }

    @Test
    fun changeServerFromLoginAndBack() {
        launch()
        waitForText("Employee Login")
        compose.onNodeWithText("Change Server").performClick()
        // The setup screen shows the currently saved address, with /api/ included.
        waitForText("http://127.0.0.1:${server.port}/api/")
        compose.onNodeWithText("Back to Login").performClick()
        waitForText("Employee Login")
    }

    @Test
    fun loginAfterChangingServerLeavesNoLoginBehindDashboard() {
        routeLoginAndDevice()
        launch()
        waitForText("Employee Login")
        compose.onNodeWithText("Change Server").performClick()
        waitForText("http://127.0.0.1:${server.port}/api/")
        // Retypes the same server without /api/ and connects through the check before logging in.
        compose.onNodeWithText("Server URL").performTextReplacement("http://127.0.0.1:${server.port}")
        compose.onNodeWithText("Connect").performClick()
        login("EMP007", "secret")
        waitForText("Today's Attendance")
        Espresso.pressBackUnconditionally()
        // Back from the dashboard must not return to login, so waiting two seconds for login has
        // to time out.
        assertTrue(runCatching { waitForText("Employee Login", timeoutMs = 2_000) }.isFailure)
    }

    @Test
    fun blankFieldsShowRequiredError() {
        launch()
        waitForText("Employee Login")
        compose.onNodeWithText("Login").performClick()
        waitForText("Employee Code and Password are required.")
        // Empty fields are caught before any request is sent.
        assertTrue(received("POST /api/login").isEmpty())
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        route("POST /api/login", error("Invalid employee code or password.", 401))
        launch()
        login("EMP007", "wrong")
        waitForText("Invalid employee code or password.")
        // Typing into a field clears the server's error message.
        compose.onNodeWithText("Password").performTextInput("x")
        compose.waitUntil { compose.onAllNodes(hasText("Invalid employee code or password.")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun rightCredentialsSaveSessionRegisterDeviceAndOpenDashboard() {
        routeLoginAndDevice()
        launch()
        login("EMP007", "secret")
        waitForText("Today's Attendance")
        // The login body carries exactly the code and password under these keys.
        assertEquals("""{"employee_code":"EMP007","password":"secret"}""", received("POST /api/login").single().body.readUtf8())
        val device = received("POST /api/mobile/register-device").single()
        assertEquals("Bearer tok-7", device.getHeader("Authorization"))
        // The device registration is signed with the token from the login reply and sends a device
        // id.
        assertTrue(device.body.readUtf8().contains("\"device_uuid\":\""))
        assertEquals("tok-7", runBlocking { TokenManager(context).getToken() })
        // Approvals appears only for managers, so reaching it confirms the role from the login
        // reply took effect.
        scrollDashboardTo("Approvals")
    }

    @Test
    fun logoutEndsSessionAndNextStartOpensLogin() {
        launch(role = "employee")
        logout()
        waitForRequest("POST /api/mobile/logout")
        assertEquals("Bearer test-token", received("POST /api/mobile/logout").single().getHeader("Authorization"))
        // Logout leaves an empty stored token.
        assertEquals("", runBlocking { TokenManager(context).getToken() })
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            // Finishes every resumed activity so the next launch starts a fresh one. Idling the
            // main looper lets the finishing complete before that launch.
            ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach(Activity::finish)
        }
        shadowOf(Looper.getMainLooper()).idle()
        launch()
        waitForText("Employee Login")
    }

    @Test
    fun loginAgainAfterLogoutOpensDashboard() {
        routeLoginAndDevice()
        launch()
        login("EMP007", "secret")
        logout()
        login("EMP007", "secret")
        waitForText("Today's Attendance")
        // Both logins reach the server; the second is not answered from a cached session.
        assertEquals(2, received("POST /api/login").size)
    }

    @Test
    fun turningThePhoneAfterLogoutKeepsLogin() {
        routeLoginAndDevice()
        launch()
        login("EMP007", "secret")
        logout()
        // Recreates the activity as rotating the phone would. Login must remain, and the dashboard
        // from the earlier session must not come back.
        scenario!!.recreate()
        waitForText("Employee Login")
        // Idles before the negative check so that any late dashboard would already be composed.
        compose.waitForIdle()
        compose.onNodeWithText("Today's Attendance").assertDoesNotExist()
    }
}
