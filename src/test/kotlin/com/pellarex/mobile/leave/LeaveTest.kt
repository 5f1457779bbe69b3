/*
 * Covers the leave screen: listing applications, applying and cancelling. Before each test, the
 * dashboard and two leave types are routed. Each test then routes the leave list, sometimes as a
 * handler whose reply depends on whether the action's POST has been received yet, so the reload
 * after the action shows the new state. openLeave launches the app, scrolls to the Leave entry,
 * opens it and waits for text that proves the list loaded.
 */
package com.pellarex.mobile.leave

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LeaveTest : AppTest() {
    /**
     * extra is placed right before the closing brace, so it has to start with a comma.
     */
    private fun leave(id: Int, no: String, status: String, extra: String = "") = """{"id":$id,"application_no":"$no",
        "leave_type":"Casual Leave","from_date":"2025-01-10","to_date":"2025-01-11","total_days":2.0,"session":"full_day",
        "reason":"Trip","status":"$status"$extra}"""

    /**
     * Wraps any number of applications in a success reply; with none, the list is empty.
     */
    private fun leaves(vararg items: String) = json("""{"success":true,"data":[${items.joinToString(",")}]}""")

    @Before
    fun routes() {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        // Casual Leave has id 2, which the submitted form body is expected to carry as
        // leave_type_id.
        route("GET /api/mobile/leave-types", json("""{"success":true,"data":[{"id":2,"name":"Casual Leave"},{"id":3,"name":"Sick Leave"}]}"""))
    }

    private fun openLeave(waitFor: String) {
        launch(role = "employee")
        waitForText("Today's Attendance")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Leave"))
        compose.onNodeWithText("Leave").performClick()
        waitForText(waitFor)
    }

    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextInput(text)

    @Test
    fun listShowsApplications() {
        route("GET /api/mobile/leave", leaves(leave(5, "LV-005", "approved",
            ""","approver":"Meera Iyer","approval_remarks":"Enjoy"""")))
        openLeave("LV-005 · Casual Leave")
        // total_days 2.0 is shown as given, and session full_day is shown as Full Day.
        listOf("2025-01-10 to 2025-01-11 (2.0 days)", "Session: Full Day", "Reason: Trip", "Status: approved",
            "Approver: Meera Iyer", "Remarks: Enjoy").forEach { compose.onNodeWithText(it).assertExists() }
    }

    @Test
    fun failedListLoadShowsError() {
        route("GET /api/mobile/leave", error("Leave service unavailable", 503))
        openLeave("Leave service unavailable")
    }

    @Test
    fun applyHalfDaySendsFormAndListShowsIt() {
        routes["GET /api/mobile/leave"] = {
            if (received("POST /api/mobile/leave").isEmpty()) leaves() else leaves(leave(8, "LV-008", "pending"))
        }
        route("POST /api/mobile/leave", json("""{"success":true,"message":"Leave application submitted for approval"}"""))
        openLeave("No leave applications yet.")
        compose.onNodeWithText("Apply Leave").performClick()
        waitForText("Sick Leave")
        compose.onNodeWithText("Casual Leave").performClick()
        // Choosing First Half leaves a single Date field instead of From Date and To Date.
        compose.onNodeWithText("First Half").performClick()
        type("Date", "2025-02-10")
        type("Reason", "Family function")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        waitForText("LV-008")
        assertEquals("Leave application submitted for approval", ShadowToast.getTextOfLatestToast())
        // A half day sends the one date as both from_date and to_date, with session first_half.
        assertEquals(
            """{"leave_type_id":2,"from_date":"2025-02-10","to_date":"2025-02-10","session":"first_half","reason":"Family function"}""",
            received("POST /api/mobile/leave").single().body.readUtf8()
        )
    }

    @Test
    fun refusedApplicationShowsServerError() {
        route("GET /api/mobile/leave", leaves())
        route("POST /api/mobile/leave", error("The to date must be a date after or equal to from date.", 422))
        openLeave("No leave applications yet.")
        compose.onNodeWithText("Apply Leave").performClick()
        waitForText("Sick Leave")
        compose.onNodeWithText("Sick Leave").performClick()
        // The dates are in reverse order. The form still submits them, and the server's 422
        // message is what gets shown.
        type("From Date", "2025-02-12")
        type("To Date", "2025-02-10")
        type("Reason", "Fever")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        waitForText("The to date must be a date after or equal to from date.")
        // After the refusal, the form stays open.
        compose.onNodeWithText("Submit").assertExists()
    }

    @Test
    fun cancelPendingApplication() {
        routes["GET /api/mobile/leave"] = {
            leaves(leave(7, "LV-007", if (received("POST /api/mobile/leave/7/cancel").isEmpty()) "pending" else "cancelled"))
        }
        route("POST /api/mobile/leave/7/cancel", json("""{"success":true,"message":"Leave cancelled"}"""))
        openLeave("Status: pending")
        compose.onNodeWithText("Cancel").performClick()
        waitForText("Status: cancelled")
        // A cancelled application no longer offers Cancel.
        compose.onNodeWithText("Cancel").assertDoesNotExist()
    }
}
