/*
 * Checks the payslip list, the detail screen and the PDF download. openPayslips stubs the
 * dashboard and one payslip, launches the app and opens Payslips. The download test expects the
 * PDF to be saved under the app's files directory with a name built from the month and year. It
 * then expects the file to be opened with a view intent for application/pdf.
 */
package com.pellarex.mobile.payslip

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.pellarex.mobile.AppTest
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class PayslipTest : AppTest() {
    private fun openPayslips() {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        route("GET /api/mobile/payslips", json("""{"success":true,"data":[{"id":7,"month":"March","year":2025,
            "net_salary":42000.5,"payment_status":"paid"}]}"""))
        launch(role = "employee")
        waitForText("Today's Attendance")
        scrollDashboardTo("Payslips")
        compose.onNodeWithText("Payslips").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("March 2025")
    }

    @Test
    fun listsPayslipsOpensDetailAndDownloadsPdf() {
        route("GET /api/mobile/payslips/7", json("""{"success":true,"data":{"month":"March","year":2025,
            "payment_status":"paid","working_days":22,"basic_salary":30000,"net_salary":42000.5}}"""))
        // The body is plain text beginning with a PDF header. The test compares it with the text
        // of the saved file.
        route("GET /api/mobile/payslips/7/pdf", MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 payslip"))
        openPayslips()
        compose.onNodeWithText("Net Salary: 42000.5").assertExists()
        compose.onNodeWithText("paid").assertExists()
        compose.onNodeWithText("March 2025").performClick()
        waitForText("Working Days")
        compose.onNodeWithText("Status: paid").assertExists()
        // Invokes the click action directly rather than injecting a touch.
        compose.onNodeWithText("Download Payslip PDF").performSemanticsAction(SemanticsActions.OnClick)

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The app resumes on the main looper after writing the file, so the condition idles it.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); app.peekNextStartedActivity() != null }
        // Takes the same intent that the wait above found.
        val intent = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        // The file name comes from the payslip's month and year; for example, March 2025 gives
        // payslip-March-2025.pdf.
        val saved = File(context.filesDir, "downloads/payslip-March-2025.pdf")
        assertEquals("%PDF-1.4 payslip", saved.readText())
        // The intent points at the saved file, matched by its name.
        assertEquals(saved.name, intent.data!!.lastPathSegment)
    }

    @Test
    fun failedDetailShowsTheServerMessage() {
        route("GET /api/mobile/payslips/7", error("Payslip not found.", 404))
        openPayslips()
        compose.onNodeWithText("March 2025").performClick()
        // Waits until the list entry is gone, so the message below is looked for after leaving the
        // list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("March 2025").fetchSemanticsNodes().isEmpty() }
        waitForText("Payslip not found.")
    }
}
