/*
 * Covers check-in, check-out and attendance history for an employee. Before each test, fine
 * location is granted and a dashboard with no check-in is routed. setFix plants a last known GPS
 * position, and the tests that need a position call it before launching.
 * noFixShowsToastAndSendsNothing leaves it out to reach the no-position path. The check-in and
 * check-out tests replace the dashboard route after the screen opens, so the dashboard fetched
 * afterwards shows the new time or working hours.
 */
package com.pellarex.mobile.attendance

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AttendanceTest : AppTest() {
    /**
     * A null checkIn is written as JSON null; any other value is quoted. For example, "09:05"
     * becomes "check_in":"09:05".
     */
    private fun dashboard(checkIn: String?, hours: Double) = json("""{"success":true,"data":{"employee":{"name":"Asha Rao",
        "employee_code":"EMP001"},"attendance":{"status":"present","check_in":${checkIn?.let { "\"$it\"" }},"working_hours":$hours},
        "leave":{"allocated_days":12,"remaining_days":10}}}""")

    @Before
    fun grantLocation() {
        // Grants the permission before any launch, so no permission prompt stands between tapping
        // the button and reading the position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        route("GET /api/mobile/dashboard", dashboard(null, 0.0))
    }

    private fun setFix() {
        // Fixed position with 8 m accuracy. The request bodies below are checked for these exact
        // numbers, with the accuracy serialised as 8.0.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.9716; longitude = 77.5946; accuracy = 8f }
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    private fun open(entry: String, button: String) {
        launch(role = "employee")
        waitForText("Today's Attendance")
        // Scrolls the dashboard's scrollable container until the entry is composed, then taps it
        // and waits for the target screen's own text.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(entry))
        compose.onNodeWithText(entry).performClick()
        waitForText(button)
    }

    @Test
    fun checkInSendsFixThenLiveLocationAndDashboardShowsTime() {
        setFix()
        route("POST /api/mobile/check-in", json("""{"success":true,"message":"Checked in at 09:05"}"""))
        route("POST /api/mobile/live-location", json("""{"success":true}"""))
        open("Check In", "Check In Now")
        // Swapped only after the screen opens, so the earlier dashboard load still shows no
        // check-in and the later one reports 09:05.
        route("GET /api/mobile/dashboard", dashboard("09:05", 0.0))
        // The note typed here is expected in the check-in body as client_remarks.
        compose.onNode(hasSetTextAction()).performTextInput("At site")
        compose.onNodeWithText("Check In Now").performClick()
        waitForText("09:05")
        waitForRequest("POST /api/mobile/live-location")
        assertEquals("Checked in at 09:05", ShadowToast.getTextOfLatestToast())
        val checkIn = received("POST /api/mobile/check-in").single().body.readUtf8()
        val live = received("POST /api/mobile/live-location").single().body.readUtf8()
        // The body is passed as the assertion message, so a failure prints what was actually sent.
        assertTrue(checkIn, checkIn.contains(""""latitude":12.9716,"longitude":77.5946,"client_remarks":"At site""""))
        assertTrue(live, live.contains(""""latitude":12.9716,"longitude":77.5946,"accuracy":8.0"""))
        val uuid = Regex(""""device_uuid":"([^"]+)"""")
        // Check-in and live location must carry the same device id.
        assertEquals(uuid.find(checkIn)!!.groupValues[1], uuid.find(live)!!.groupValues[1])
    }

    @Test
    fun noFixShowsToastAndSendsNothing() {
        open("Check In", "Check In Now")
        compose.onNodeWithText("Check In Now").performClick()
        // Without setFix there is no last known position. The toast can take a while, so the wait
        // allows up to 10 seconds.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Unable to get GPS location. Please try again." }
        assertTrue(received("POST /api/mobile/check-in").isEmpty())
    }

    @Test
    fun refusedCheckInShowsErrorAndStays() {
        setFix()
        // A 409 reply is expected to show the Client Error heading rather than the server's text
        // alone.
        route("POST /api/mobile/check-in", error("Already checked in today", 409))
        open("Check In", "Check In Now")
        compose.onNodeWithText("Check In Now").performClick()
        waitForText("Client Error")
        compose.onNodeWithText("Check In Now").assertExists()
        // A refused check-in must not go on to post live location.
        assertTrue(received("POST /api/mobile/live-location").isEmpty())
    }

    @Test
    fun checkOutSendsFixAndDashboardShowsWorkingHours() {
        setFix()
        route("POST /api/mobile/check-out", json("""{"success":true,"message":"Checked out"}"""))
        open("Check Out", "Check Out Now")
        route("GET /api/mobile/dashboard", dashboard("09:05", 8.5))
        compose.onNodeWithText("Check Out Now").performClick()
        // 8.5 comes from the dashboard route swapped in after opening.
        waitForText("8.5")
        assertEquals("Checked out", ShadowToast.getTextOfLatestToast())
        val body = received("POST /api/mobile/check-out").single().body.readUtf8()
        assertTrue(body, body.contains(""""latitude":12.9716,"longitude":77.5946"""))
    }

    @Test
    fun historyListsDays() {
        route("GET /api/attendance/history", json("""{"success":true,"history":[{"date":"2025-01-06","check_in":"09:02",
            "check_out":"18:10","working_hours":9.13,"status":"present"}]}"""))
        open("Attendance History", "2025-01-06")
        // Each history field is shown with its own label prefix.
        listOf("Check In: 09:02", "Check Out: 18:10", "Working Hours: 9.13", "Status: present").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun failedHistoryLoadShowsError() {
        route("GET /api/attendance/history", error("Server down", 500))
        // A 500 reply shows a fixed message, not the server's error text.
        open("Attendance History", "Unable to load attendance history.")
    }
}
