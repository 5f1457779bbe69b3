/*
 * Checks the work-log list, its detail screen and the PDF report download through the Compose UI
 * against routed replies. openWorkLogs serves a dashboard and a one-entry log list, logs in as an
 * employee and opens Work Logs. Each test routes its detail or report endpoint before that call,
 * since opening a log or a report fires the request. Opening a document or the saved report shows
 * up as an ACTION_VIEW intent, which nextViewIntent waits for and takes from the application's
 * shadow.
 */
package com.pellarex.mobile.worklog

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import com.pellarex.mobile.AppTest
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

class WorkLogTest : AppTest() {
    private fun openWorkLogs() {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        route("GET /api/mobile/work-logs", json("""{"success":true,"data":[{"id":5,"task":"Lay foundation","status":"approved",
            "project":"Riverside Tower","work_date":"2025-03-10","hours_worked":8.0,"progress_before":40,"progress_after":60,
            "image_count":1,"document_count":1,"approval_remarks":"Good work"}]}"""))
        launch(role = "employee")
        waitForText("Today's Attendance")
        scrollDashboardTo("Work Logs")
        compose.onNodeWithText("Work Logs").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Lay foundation")
    }

    /**
     * The loop only peeks, so no intent is consumed; nextStartedActivity then takes it, and a
     * second call would wait for a further intent. A non-VIEW action fails the test.
     */
    private fun nextViewIntent(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The condition idles the main looper itself: the app's work resumes there.
        compose.waitUntil(10_000) { compose.waitForIdle(); app.peekNextStartedActivity() != null }
        return app.nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }
    }

    @Test
    fun listsLogsAndOpensDetailWithDocument() {
        // The document URL points back at the test server, so the intent's data can be compared
        // with it exactly.
        val docUrl = server.url("/storage/work_logs/5/documents/spec.pdf").toString()
        route("GET /api/mobile/work-logs/5", json("""{"success":true,"data":{"id":5,"task":"Lay foundation","project":"Riverside Tower",
            "work_date":"2025-03-10","start_time":"09:00","end_time":"17:00","hours_worked":8.0,"progress_before":40,
            "progress_after":60,"work_description":"Poured the footing","remarks":"Rain delay","latitude":"12.5",
            "longitude":"77.25","status":"approved","images":[{"id":1,"url":"${server.url("/storage/a.jpg")}","caption":"Site"}],
            "documents":[{"id":2,"url":"$docUrl","original_name":"spec.pdf"}]}}"""))
        openWorkLogs()
        // The separators and arrow are part of the expected text, for example progress 40 and 60
        // shown as "40% → 60%". The counts come from image_count and document_count.
        listOf("approved", "Riverside Tower", "2025-03-10   •   8.0h   •   40% → 60%", "1 photo(s), 1 document(s)",
            "Remarks: Good work").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Lay foundation").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Poured the footing")
        listOf("2025-03-10   •   09:00 to 17:00   •   8.0h", "Progress: 40% → 60%", "Remarks: Rain delay",
            "GPS: 12.5, 77.25", "Photos").forEach { compose.onNodeWithText(it).assertExists() }
        // Tapping the document's name must start a view intent for its url.
        compose.onNodeWithText("spec.pdf").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(docUrl, nextViewIntent().data.toString())
    }

    @Test
    fun detailWithoutAttachmentKeysOpens() {
        // This detail omits images, documents and most other keys. The screen must still open, and
        // with no images it shows no Photos heading.
        route("GET /api/mobile/work-logs/5", json("""{"success":true,"data":{"id":5,"task":"Lay foundation",
            "work_description":"Poured the footing","status":"approved"}}"""))
        openWorkLogs()
        compose.onNodeWithText("Lay foundation").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Poured the footing")
        compose.onNodeWithText("Photos").assertDoesNotExist()
    }

    @Test
    fun failedDetailShowsTheServerMessage() {
        route("GET /api/mobile/work-logs/5", error("Work log not found.", 404))
        openWorkLogs()
        compose.onNodeWithText("Lay foundation").performSemanticsAction(SemanticsActions.OnClick)
        // The list entry must disappear first, showing the app has moved off the list; the 404
        // body's message is then expected on screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Lay foundation").fetchSemanticsNodes().isEmpty() }
        waitForText("Work log not found.")
    }

    @Test
    fun downloadsWorkReportAndOpensIt() {
        // The body is short text sent as a PDF type, because only its round trip to a file is
        // checked.
        route("GET /api/mobile/work-logs/report/pdf", MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 report"))
        openWorkLogs()
        compose.onNodeWithText("Download My Work Report").performSemanticsAction(SemanticsActions.OnClick)
        // Choosing Weekly must send period=weekly in the report request's query.
        compose.onNodeWithText("Weekly").performSemanticsAction(SemanticsActions.OnClick)
        val intent = nextViewIntent()
        assertEquals("weekly", received("GET /api/mobile/work-logs/report/pdf").single().requestUrl!!.queryParameter("period"))
        // The report is saved under files/downloads with the period in its name. The intent then
        // points at that file, whose name is the URI's last segment.
        val saved = File(context.filesDir, "downloads/my-work-report-weekly.pdf")
        assertEquals("%PDF-1.4 report", saved.readText())
        assertEquals("application/pdf", intent.type)
        assertEquals(saved.name, intent.data!!.lastPathSegment)
        // The flags are masked so that only the read-grant bit is compared, whatever other flags
        // the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
