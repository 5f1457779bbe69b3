/*
 * Checks the holiday list for each year. The route echoes the requested year into each holiday's
 * name and date, so the text on screen shows which year's reply was applied. openHolidays stubs
 * the dashboard, launches the app and opens Holidays, and the year arrows then move one year at a
 * time.
 */
package com.pellarex.mobile.holiday

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import com.pellarex.mobile.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.Year

class HolidayTest : AppTest() {
    /**
     * The screen is expected to open on the current calendar year.
     */
    private val year = Year.now().value

    private fun openHolidays() {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        launch(role = "employee")
        waitForText("Today's Attendance")
        scrollDashboardTo("Holidays")
        compose.onNodeWithText("Holidays").performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun showsHolidaysOfSelectedYear() {
        routes["GET /api/mobile/holidays"] = { request ->
            val y = request.requestUrl!!.queryParameter("year")
            json("""{"success":true,"data":[{"id":1,"name":"Harvest Festival $y","date":"$y-01-14","day":"Tuesday","type":"Public"}]}""")
        }
        openHolidays()
        waitForText("Harvest Festival $year")
        // The date and weekday are shown together in one line.
        compose.onNodeWithText("$year-01-14 (Tuesday)").assertExists()
        compose.onNodeWithText("Public").assertExists()
        compose.onNodeWithContentDescription("Next Year").performClick()
        waitForText("Harvest Festival ${year + 1}")
        compose.onNodeWithText("${year + 1}").assertExists()
        compose.onNodeWithContentDescription("Previous Year").performClick()
        waitForText("Harvest Festival $year")
        // Each year change makes its own fetch: current, next, then current again. Going back to a
        // year already seen is fetched again.
        assertEquals(
            listOf("$year", "${year + 1}", "$year"),
            received("GET /api/mobile/holidays").map { it.requestUrl!!.queryParameter("year") }
        )
    }

    @Test
    fun showsErrorWhenLoadingFails() {
        route("GET /api/mobile/holidays", error("Holiday calendar unavailable", 500))
        openHolidays()
        waitForText("Holiday calendar unavailable")
        // The year heading stays on screen when loading fails.
        compose.onNodeWithText("$year").assertExists()
    }
}
