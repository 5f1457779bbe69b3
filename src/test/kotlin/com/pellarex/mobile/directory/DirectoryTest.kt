/*
 * Checks the directory's server-side search. The route answers with both people when there is no
 * search parameter or when the query matches slowQuery, and with only the second person otherwise.
 * openDirectory installs that handler, launches the app and opens the screen, and search sets the
 * field's text through semantics. lateReplyToAnOlderSearchIsDropped holds the reply to an older
 * query on a latch until a newer query's list is shown. This proves a stale reply does not
 * overwrite the newer list.
 */
package com.pellarex.mobile.directory

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DirectoryTest : AppTest() {
    private val kiran = """{"id":14,"name":"Kiran Das","employee_code":"EMP014","designation":"Site Engineer",
        "department":"Projects","email":"kiran@example.com","phone":"9876500014"}"""
    private val ravi = """{"id":15,"name":"Ravi Kumar","employee_code":"EMP015","designation":"Accountant","department":"Finance"}"""

    /** Types through semantics without focusing: a focused field leaves later tests never idle. */
    private fun search(text: String) {
        compose.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }
    }

    /** Opens the Directory; a search for [slowQuery] is answered only once [release] opens. */
    private fun openDirectory(slowQuery: String? = null, release: CountDownLatch? = null) {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        // The handler reads the request's search parameter, which is null on the first load.
        routes["GET /api/mobile/directory"] = { request ->
            val search = request.requestUrl!!.queryParameter("search")
            if (search == slowQuery) release?.await(10, TimeUnit.SECONDS)
            if (search == null || search == slowQuery) json("""{"success":true,"data":[$kiran,$ravi]}""")
            else json("""{"success":true,"data":[$ravi]}""")
        }
        launch(role = "employee")
        waitForText("Today's Attendance")
        scrollDashboardTo("Directory")
        compose.onNodeWithText("Directory").performSemanticsAction(SemanticsActions.OnClick)
        waitForText("Kiran Das")
    }

    @Test
    fun searchAsksServerAndClearingShowsEveryone() {
        openDirectory()
        listOf("EMP014", "Site Engineer", "Projects", "kiran@example.com", "9876500014", "Ravi Kumar").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        search("ravi")
        // Waits until the first person's entry is gone, which shows the filtered reply was
        // applied.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Kiran Das").fetchSemanticsNodes().isEmpty() }
        waitForText("Accountant")
        search("")
        waitForText("Kiran Das")
        // Three fetches: the first with no parameter, then the query, then none again. Clearing
        // the field therefore sends no search parameter at all.
        assertEquals(
            listOf(null, "ravi", null),
            received("GET /api/mobile/directory").map { it.requestUrl!!.queryParameter("search") }
        )
    }

    @Test
    fun lateReplyToAnOlderSearchIsDropped() {
        val release = CountDownLatch(1)
        openDirectory(slowQuery = "ra", release = release)
        search("ra")
        // The count of 2 is the first load plus the held request for ra.
        waitForRequest("GET /api/mobile/directory", count = 2)
        search("ravi")
        waitForRequest("GET /api/mobile/directory", count = 3)
        // The reply for ravi arrives while the reply for ra is still held.
        waitForText("Accountant")
        compose.onNodeWithText("Kiran Das").assertDoesNotExist()
        // Releases the held reply for ra only after the list for ravi is on screen.
        release.countDown()
        // The reply to "ra" (Kiran and Ravi) comes now; it must not replace the list for "ravi".
        assertTrue(runCatching { waitForText("Kiran Das", timeoutMs = 2_000) }.isFailure)
    }
}
