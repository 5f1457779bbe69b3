/*
 * Exercises the task, project and team screens through the Compose UI against routed JSON replies.
 * open() serves the dashboard, logs in with a role and taps a dashboard entry. openTask goes on to
 * the detail of the one canned task, which holds the work-log form. fillAndSubmit fills that form
 * through pickTime and text input, lets the caller add more, submits, and waits for the multipart
 * POST, whose body the main test then splits into fields with a regex. Picked files come back
 * through returnPicked, which answers the activity-result request the app just started, so it must
 * follow right after the tap that opened a picker.
 */
package com.pellarex.mobile.tasks

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.core.content.FileProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate
import java.util.Locale

class TasksTest : AppTest() {
    private val dashboard = """{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
        "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""

    /**
     * Only progress varies, so a test can show the value before and after a log. The planned dates
     * and is_overdue are fixed, so the Overdue badge shows whatever today's date is.
     */
    private fun task(progress: Int) = """{"id":11,"task_code":"T-011","task_name":"Lay foundation","project":"Riverside Tower",
        "priority":"high","status":"in_progress","progress":$progress,"planned_start_date":"2025-03-01",
        "planned_end_date":"2025-03-20","is_overdue":true}"""

    /**
     * This is the one team member that both manager tests route under mobile/team.
     */
    private val member = """{"id":14,"name":"Kiran Das","employee_code":"EMP014","designation":"Site Engineer",
        "department":"Projects","email":"kiran@example.com","phone":"9876500014"}"""

    private fun open(role: String, entry: String) {
        route("GET /api/mobile/dashboard", json(dashboard))
        launch(role = role)
        // Today's Attendance is waited for because it shows the dashboard has rendered before
        // scrolling to the entry.
        waitForText("Today's Attendance")
        scrollDashboardTo(entry)
        tap(entry)
    }

    /** Clicks through semantics, so a node below the fold needs no scroll first. */
    private fun tap(text: String) {
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun openTask() {
        open("employee", "Tasks")
        waitForText("Lay foundation")
        tap("Lay foundation")
        waitForText("Submit Daily Work Log")
    }

    /** Picks the hour on the n-th "Pick" time field (1 = start, 2 = end). */
    private fun pickTime(n: Int, hour: Int) {
        // Matches come in tree order, and index 0 is a different Pick node, so the start field is
        // at 1 and the end field at 2.
        compose.onAllNodesWithText("Pick")[n].performSemanticsAction(SemanticsActions.OnClick)
        // The dial describes each hour as "<hour> hours", and it is clicked by touch input rather
        // than by a semantics action.
        compose.onNodeWithContentDescription("$hour hours").performTouchInput { click() }
        // The wait holds until the chosen hour shows in two digits (9 shows as 09) before OK
        // confirms it.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("%02d".format(hour)).fetchSemanticsNodes().isNotEmpty() }
        tap("OK")
    }

    /**
     * This takes the first resumed activity, which is the one whose picker request is answered.
     * first() throws when none is resumed.
     */
    private fun activity() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first() as ComponentActivity

    /** Answers the picker the app just started, as the user picking these files would. */
    private fun returnPicked(vararg names: String) {
        val activity = activity()
        // Content URIs of the app's own FileProvider, so the resolver knows their names; the content
        // is registered with the resolver (Robolectric opens provider files only with --add-opens).
        val uris = names.map { name ->
            FileProvider.getUriForFile(context, "com.pellarex.mobile.fileprovider", File(context.filesDir, "downloads/$name"))
                .also { shadowOf(context.contentResolver).registerInputStream(it, "content of $name".byteInputStream()) }
        }
        // newRawUri holds the first URI and the rest are added as further items, so several names
        // give a multi-item clip. names must not be empty, because uris[0] is read.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // nextStartedActivityForResult is the request the app just made. Returning the result
        // against its intent delivers the clip to the app's result handling.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /** Fills the form (the hours fill themselves from the times), does [more], then submits. */
    private fun fillAndSubmit(more: () -> Unit = {}) {
        // Picking 9:00 and 17:00 gives eight hours, shown as 8.00, and the wait confirms this
        // before any typing.
        pickTime(1, 9)
        pickTime(2, 17)
        waitForText("8.00")
        compose.onNodeWithText("Work Performed Summary *").performTextInput("Poured the footing")
        compose.onNodeWithText("Notes / Blockers").performTextInput("Rain delay")
        // more() runs after the text fields are filled and before Submit, so attachments and
        // progress are part of the same submission.
        more()
        tap("Submit Work Log")
        waitForRequest("POST /api/mobile/work-logs")
    }

    @Test
    fun listsTasksAndOpensOne() {
        route("GET /api/mobile/tasks", json("""{"success":true,"data":[${task(40)}]}"""))
        open("employee", "Tasks")
        waitForText("Lay foundation")
        listOf("T-011", "Riverside Tower", "Priority: high   •   Status: in_progress", "40%", "Overdue",
            "Planned: 2025-03-01 to 2025-03-20").forEach { compose.onNodeWithText(it, substring = true).assertExists() }
        tap("Lay foundation")
        waitForText("Submit Daily Work Log")
        compose.onNodeWithText("Progress Before: 40%").assertExists()
    }

    @Test
    fun submitsWorkLogWithPhotosDocumentsAndLocation() {
        // The task reports 40 until a work log has been posted and 60 after, so the list shown
        // after submitting must read 60%.
        routes["GET /api/mobile/tasks"] = {
            json("""{"success":true,"data":[${task(if (received("POST /api/mobile/work-logs").isEmpty()) 40 else 60)}]}""")
        }
        route("POST /api/mobile/work-logs", json("""{"success":true,"message":"Work log submitted"}"""))
        // This is the GPS fix the app reads for the log. The body must later carry 12.5 and 77.25.
        shadowOf(context.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.5; longitude = 77.25 })
        // On a German phone too the hours are sent with a decimal point.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        // The locale is restored in finally, so a failing step does not leave the German default
        // in place for later tests.
        try {
            openTask()
            fillAndSubmit {
                // The second node with a SetProgress action is used, and setting it to 60 is what
                // progress_after must equal below.
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1]
                    .performSemanticsAction(SemanticsActions.SetProgress) { it(60f) }
                tap("Add Photos")
                // Two photos are returned, and the first Remove button then drops a.jpg, leaving
                // only b.jpg to be uploaded.
                returnPicked("a.jpg", "b.jpg")
                // Both thumbnails must be listed before one is removed, or index 0 could hit a
                // partial list.
                compose.waitUntil { compose.onAllNodesWithContentDescription("Remove").fetchSemanticsNodes().size == 2 }
                compose.onAllNodesWithContentDescription("Remove")[0].performSemanticsAction(SemanticsActions.OnClick)
                tap("Add Documents")
                returnPicked("spec.pdf")
                waitForText("spec.pdf")
            }
        } finally {
            Locale.setDefault(locale)
        }
        // After the submit, the app is back on the task list and the refetched task shows 60%.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("60%").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Lay foundation", substring = true).assertExists()

        val body = received("POST /api/mobile/work-logs").single().body.readUtf8()
        // This finds a text part by name: its header line, any further header lines, a blank line,
        // then the value up to CRLF. File parts carry a filename after the name, so they never
        // match.
        fun part(name: String) = Regex("name=\"${Regex.escape(name)}\"\r\n(?:.+\r\n)*\r\n(.*)\r\n").find(body)?.groupValues?.get(1)
        // hours_worked must read 8.00 with a point even under the German locale. work_date is
        // today, and progress_before 40 is the task's progress when the form opened.
        mapOf("project_task_id" to "11", "work_date" to LocalDate.now().toString(), "start_time" to "09:00",
            "end_time" to "17:00", "hours_worked" to "8.00", "progress_before" to "40", "progress_after" to "60",
            "work_description" to "Poured the footing", "remarks" to "Rain delay", "latitude" to "12.5", "longitude" to "77.25"
        ).forEach { (name, value) -> assertEquals(name, value, part(name)) }
        assertTrue(body.contains("name=\"images[]\"; filename=\"b.jpg\"") && body.contains("content of b.jpg"))
        // a.jpg must not appear anywhere in the body, not even as a filename, because it was
        // removed before submitting.
        assertFalse(body.contains("a.jpg"))
        assertTrue(body.contains("name=\"documents[]\"; filename=\"spec.pdf\"") && body.contains("content of spec.pdf"))
    }

    @Test
    fun refusedSubmissionShowsServerMessage() {
        route("GET /api/mobile/tasks", json("""{"success":true,"data":[${task(40)}]}"""))
        route("POST /api/mobile/work-logs", error("This task is closed for work logs", 422))
        openTask()
        fillAndSubmit()
        waitForText("This task is closed for work logs")
        // After the refusal the form stays open, and its Submit button is still there for another
        // try.
        compose.onNodeWithText("Submit Work Log").assertExists()
    }

    @Test
    fun projectsShowTheirTasksAndTheManagersTeam() {
        // This reply lists its items under projects rather than data, unlike the other routes
        // here.
        route("GET /api/mobile/projects", json("""{"success":true,"projects":[{"id":3,"project_code":"PRJ-3",
            "project_name":"Riverside Tower","client_name":"Acme Builders","status":"active","priority":"medium","progress":55}]}"""))
        route("GET /api/mobile/tasks", json("""{"success":true,"data":[${task(40)}]}"""))
        route("GET /api/mobile/team", json("""{"success":true,"data":[$member]}"""))
        // The manager role is needed because the Projects screen also shows the manager's team
        // beneath the projects.
        open("manager", "Projects")
        waitForText("Acme Builders")
        waitForText("Lay foundation")
        listOf("PRJ-3", "Priority: medium   •   Status: active", "55%", "Lay foundation").forEach {
            compose.onNodeWithText(it, substring = true).assertExists()
        }
        waitForText("Kiran Das")
        compose.onNodeWithText("My Team").assertExists()
        // A task reached from a project opens the same work-log detail as the Tasks list.
        tap("Lay foundation")
        waitForText("Submit Daily Work Log")
    }

    @Test
    fun myTeamListsTheManagersTeam() {
        route("GET /api/mobile/team", json("""{"success":true,"data":[$member]}"""))
        open("manager", "My Team")
        waitForText("Kiran Das")
        // The code, designation and department share one line joined by the app's bullet
        // separator.
        listOf("EMP014   •   Site Engineer   •   Projects", "kiran@example.com", "9876500014").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }
}
