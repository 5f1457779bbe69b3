/*
 * Drives the manager's approvals screen against stubbed server replies. openApprovals routes the
 * dashboard and three pending lists (one leave, one attendance and one work-log entry), launches
 * as a manager, opens Approvals and waits for the leave entry. Every test calls it first, because
 * it is what launches the app. Routes for the approve and reject calls are added after it. A route
 * registered again for the same path replaces the earlier reply, which is how a reload after an
 * action shows the new state.
 */
package com.pellarex.mobile.approval

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** 320dp wide: Robolectric never idles a Dialog holding a text field in a wider window (robolectric#8460). */
@Config(qualifiers = "w320dp-h891dp-xxhdpi")
class ApprovalTest : AppTest() {
    /**
     * Shared success reply for every approve and reject call. These tests never check its message.
     */
    private val ok = """{"success":true,"message":"Done"}"""

    /**
     * Each list holds exactly one item, so every tab label is expected to read as a count of 1.
     * The wait at the end relies on the Leave tab being the one shown on opening.
     */
    private fun openApprovals() {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        route("GET /api/mobile/approvals/leave", json("""{"success":true,"data":[{"id":11,"employee":"Kiran Das",
            "leave_type":"Casual Leave","from_date":"2025-03-10","to_date":"2025-03-11","total_days":2}]}"""))
        route("GET /api/mobile/approvals/attendance", json("""{"success":true,"data":[{"id":21,"employee":"Ravi Kumar",
            "attendance_date":"2025-03-03","check_in":"09:40"}]}"""))
        route("GET /api/mobile/approvals/work-logs", json("""{"success":true,"data":[{"id":31,"employee":"Meena Iyer",
            "task":"Cable laying","work_date":"2025-03-04","hours_worked":6.5}]}"""))
        launch(role = "manager")
        waitForText("Today's Attendance")
        scrollDashboardTo("Approvals")
        // Invokes the node's click action directly instead of injecting a touch at its bounds.
        compose.onNodeWithText("Approvals").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Kiran Das")
    }

    /**
     * Matches only the Reject button inside the dialog. The card underneath also shows Reject, so
     * matching by text alone would find two nodes.
     */
    private fun dialogReject() = compose.onNode(hasText("Reject") and hasAnyAncestor(isDialog()))

    @Test
    fun showsThreeTabsWithCounts() {
        openApprovals()
        compose.onNodeWithText("Leave (1)").assertExists()
        compose.onNodeWithText("Casual Leave").assertExists()
        compose.onNodeWithText("Attendance (1)").performClick()
        waitForText("Check-in: 09:40")
        compose.onNodeWithText("Work Logs (1)").performClick()
        waitForText("Cable laying")
        // The approval lists are fetched with the test session's token as a Bearer header.
        assertEquals("Bearer test-token", received("GET /api/mobile/approvals/leave").last().getHeader("Authorization"))
    }

    @Test
    fun approveAndRejectActOnServerAndReload() {
        openApprovals()
        route("POST /api/mobile/approvals/leave/11/approve", json(ok))
        route("POST /api/mobile/approvals/attendance/21/reject", json(ok))
        route("POST /api/mobile/approvals/work-logs/31/approve", json(ok))
        // Replaces the leave list with an empty one, so the reload after approving shows the empty
        // message and a count of 0.
        route("GET /api/mobile/approvals/leave", json("""{"success":true,"data":[]}"""))
        // The Leave tab has exactly one Approve button here because its list holds one item.
        compose.onNodeWithText("Approve").performClick()
        waitForText("No pending leave approvals.")
        compose.onNodeWithText("Leave (0)").assertExists()
        compose.onNodeWithText("Attendance (1)").performClick()
        // Rejecting attendance goes straight to the server with no remarks dialog, unlike work
        // logs.
        compose.onNodeWithText("Reject").performClick()
        waitForRequest("POST /api/mobile/approvals/attendance/21/reject")
        // Counts every attendance list fetch since launch. Reaching three shows the list was
        // loaded again after the reject call.
        waitForRequest("GET /api/mobile/approvals/attendance", 3)
        compose.onNodeWithText("Work Logs (1)").performClick()
        waitForText("Cable laying")
        compose.onNodeWithText("Approve").performClick()
        waitForRequest("POST /api/mobile/approvals/work-logs/31/approve")
        // Approving a work log posts an empty JSON object, so no remarks field is sent.
        assertEquals("{}", received("POST /api/mobile/approvals/work-logs/31/approve").single().body.readUtf8())
    }

    @Test
    fun rejectingWorkLogSendsRemarks() {
        openApprovals()
        route("POST /api/mobile/approvals/work-logs/31/reject", json(ok))
        compose.onNodeWithText("Work Logs (1)").performClick()
        compose.onNodeWithText("Reject").performClick()
        waitForText("Reject Work Log")
        // Reject in the dialog stays disabled until remarks are typed.
        dialogReject().assertIsNotEnabled()
        // The remarks box is the only text field on screen, so matching on the set-text action
        // finds it.
        compose.onNode(hasSetTextAction()).performTextInput("Hours do not match")
        dialogReject().assertIsEnabled().performClick()
        waitForRequest("POST /api/mobile/approvals/work-logs/31/reject")
        assertEquals(
            """{"remarks":"Hours do not match"}""",
            received("POST /api/mobile/approvals/work-logs/31/reject").single().body.readUtf8()
        )
        // Two work-log fetches in all: one while opening and one reload after the rejection.
        waitForRequest("GET /api/mobile/approvals/work-logs", 2)
    }

    @Test
    fun blankRemarksKeepRejectDisabled() {
        openApprovals()
        compose.onNodeWithText("Work Logs (1)").performClick()
        compose.onNodeWithText("Reject").performClick()
        waitForText("Reject Work Log")
        // Remarks of spaces only count as blank.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        dialogReject().assertIsNotEnabled()
        compose.onNodeWithText("Cancel").performClick()
        // Waits until the dialog title is gone, so the check below runs only after the dialog has
        // closed.
        compose.waitUntil { compose.onAllNodes(hasText("Reject Work Log")).fetchSemanticsNodes().isEmpty() }
        // Cancelling the dialog must not send a reject request.
        assertTrue(received("POST /api/mobile/approvals/work-logs/31/reject").isEmpty())
    }
}
