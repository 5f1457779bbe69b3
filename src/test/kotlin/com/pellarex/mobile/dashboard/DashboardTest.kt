/*
 * Checks what the dashboard shows and that it fetches its data again each time it is shown. open
 * leaves the dashboard for an entry and waits until the dashboard heading is gone, so the next
 * step runs on the new screen.
 */
package com.pellarex.mobile.dashboard

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class DashboardTest : AppTest() {
    /**
     * The same method and path is used for routing, counting and reading the dashboard requests.
     */
    private val dashboard = "GET /api/mobile/dashboard"

    private fun open(entry: String) {
        scrollDashboardTo(entry)
        compose.onNodeWithText(entry).performClick()
        compose.waitUntil { compose.onAllNodes(hasText("Today's Attendance")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun showsDashboardValuesAndReloadsWhenShownAgain() {
        route(dashboard, json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001",
            "designation":"Site Engineer","department":"Operations","office":"Pune Office","shift":"General Shift",
            "profile_photo":"profile_photos/asha.jpg"},"attendance":{"status":"Present","check_in":"09:05",
            "check_out":null,"working_hours":7.5},"leave":{"allocated_days":12,"remaining_days":8.5}}}"""))
        launch(role = "employee")
        waitForText("Site Engineer")
        listOf("Asha Rao", "EMP001", "Operations", "Office: Pune Office", "Shift: General Shift", "Present",
            "09:05", "--:--", "7.5", "12.0", "8.5").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithContentDescription("Profile photo").assertExists()
        // The relative photo path is fetched under the server's /storage/ path.
        waitForRequest("GET /storage/profile_photos/asha.jpg")
        assertEquals("Bearer test-token", received(dashboard).last().getHeader("Authorization"))

        // Records how many dashboard loads happened before leaving, so the return can be measured
        // against it.
        val loads = received(dashboard).size
        open("Holidays")
        Espresso.pressBack()
        waitForText("Today's Attendance")
        // Coming back from Holidays must cause exactly one more dashboard fetch than before
        // leaving.
        waitForRequest(dashboard, loads + 1)
    }

    @Test
    fun employeeDoesNotSeeApprovalsOrMyTeam() {
        launch(role = "employee")
        waitForText("Today's Attendance")
        scrollDashboardTo("Logout")
        compose.onNodeWithText("Projects").assertExists()
        compose.onNodeWithText("Work Logs").assertExists()
        // For the employee role, Approvals and My Team stay hidden even with the dashboard
        // scrolled to its end.
        compose.onNodeWithText("Approvals").assertDoesNotExist()
        compose.onNodeWithText("My Team").assertDoesNotExist()
    }
}
