/*
 * Drives the profile screens through the Compose UI against canned HTTP replies. Each test routes
 * the endpoints it needs, logs in as an employee, walks from the Dashboard into Profile, and then
 * checks two things: what the screen shows, and what the app sent, read back from the received
 * requests. profile() builds the profile reply with a changeable phone and photo path. The profile
 * route must be set before openProfile runs, because that helper waits for a value that only the
 * profile reply supplies. Two tests answer the profile GET with a lambda that inspects earlier
 * requests, so the reply changes once the app has saved.
 */
package com.pellarex.mobile.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.pellarex.mobile.AppTest
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

class ProfileTest : AppTest() {
    /**
     * The defaults give the loaded phone and photo. The photo value is the path the app is
     * expected to fetch under /storage/, as profileShowsMyDetailsAndPhoto checks.
     */
    private fun profile(phone: String = "9876500001", photo: String = "profile_photos/asha.jpg") =
        json("""{"success":true,"data":{"id":1,"name":"Asha Rao","employee_code":"EMP001","email":"asha@example.com",
            "phone":"$phone","designation":"HR Executive","department":"Human Resources","gender":"Female",
            "dob":"1994-03-12","address":"12 Lake Road, Pune","profile_photo":"$photo"}}""")

    /** Logs in, answers the Dashboard and opens Profile from it. */
    private fun openProfile() {
        route("GET /api/mobile/dashboard", json("""{"success":true,"data":{"employee":{"name":"Asha Rao","employee_code":"EMP001"},
            "attendance":{"status":"present","working_hours":0},"leave":{"allocated_days":12,"remaining_days":10}}}"""))
        launch(role = "employee")
        // Waiting for Leave Balance confirms the dashboard reply has rendered before the list is
        // scrolled to the Profile entry.
        waitForText("Leave Balance")
        scrollDashboardTo("Profile")
        compose.onNodeWithText("Profile").performClick()
        // HR Executive comes only from the routed profile reply, so this wait fails if no profile
        // route was set before the call.
        waitForText("HR Executive")
    }

    private fun openEditProfile() {
        openProfile()
        // Edit Profile can lie below the fold, so it is scrolled into view before the click.
        // Change Photo then marks the edit form as shown.
        compose.onNodeWithText("Edit Profile").performScrollTo().performClick()
        waitForText("Change Photo")
    }

    @Test
    fun profileShowsMyDetailsAndPhoto() {
        // OkHttp logs through java.util.logging on this host, as through Logcat on a phone.
        val logged = CopyOnWriteArrayList<String>()
        // The handler is added to the logger named after OkHttpClient's class. It is removed in
        // finally, so a failing openProfile does not leave it collecting records during later
        // tests.
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        }
        okHttpLog.addHandler(handler)
        route("GET /api/mobile/profile", profile())
        try {
            openProfile()
        } finally {
            okHttpLog.removeHandler(handler)
        }
        listOf("Asha Rao", "EMP001", "asha@example.com", "9876500001", "Human Resources", "Female", "1994-03-12",
            "12 Lake Road, Pune").forEach { compose.onNodeWithText(it).assertExists() }
        // Index 0 is the first profile fetch, and it must carry the session's bearer token.
        assertEquals("Bearer test-token", received("GET /api/mobile/profile")[0].getHeader("Authorization"))
        // The expected path joins /storage/ with the profile_photo value of the reply.
        waitForRequest("GET /storage/profile_photos/asha.jpg")
        // The profile call is logged without its token or the personal data in its reply.
        assertTrue(logged.any { "/api/mobile/profile" in it })
        assertTrue(logged.none { "test-token" in it || "Lake Road" in it })
    }

    @Test
    fun savedEditShowsOnProfile() {
        // The reply is built each time the lambda runs. Before any PUT it returns the old phone
        // and after one the new phone, so the Profile screen's later fetch shows the saved number.
        routes["GET /api/mobile/profile"] = {
            if (received("PUT /api/mobile/profile").isEmpty()) profile() else profile(phone = "9000000002")
        }
        route("PUT /api/mobile/profile", json("""{"success":true,"message":"Profile updated"}"""))
        openEditProfile()
        compose.onNodeWithText("12 Lake Road, Pune").assertExists()
        // Only the phone is edited. The body check below then confirms that the untouched fields
        // are still sent, with the values that were loaded.
        compose.onNodeWithText("9876500001").performTextReplacement("9000000002")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitForText("Profile updated")
        val body = received("PUT /api/mobile/profile")[0].body.readUtf8()
        listOf(""""name":"Asha Rao"""", """"email":"asha@example.com"""", """"phone":"9000000002"""",
            """"gender":"Female"""", """"dob":"1994-03-12"""", """"address":"12 Lake Road, Pune"""")
            .forEach { assertTrue(body, body.contains(it)) }
        compose.onNodeWithContentDescription("Back").performClick()
        // The edit field also showed the phone. Waiting for Change Photo to vanish makes the next
        // wait find 9000000002 on Profile itself, not on the closing form.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Change Photo").fetchSemanticsNodes().isEmpty() }
        waitForText("9000000002")
    }

    @Test
    fun refusedUpdateShowsServerMessage() {
        route("GET /api/mobile/profile", profile())
        route("PUT /api/mobile/profile", error("The email has already been taken."))
        openEditProfile()
        // Save is pressed without edits, because the point is that the server's refusal text
        // reaches the screen.
        compose.onNodeWithText("Save").performScrollTo().performClick()
        waitForText("The email has already been taken.")
    }

    @Test
    fun pickedPhotoIsUploadedAndShownOnProfile() {
        // The photo path switches to new.jpg once the upload POST has been received, so returning
        // to Profile requests the new image.
        routes["GET /api/mobile/profile"] = {
            if (received("POST /api/mobile/profile/photo").isEmpty()) profile() else profile(photo = "profile_photos/new.jpg")
        }
        route("POST /api/mobile/profile/photo", profile(photo = "profile_photos/new.jpg"))
        openEditProfile()
        compose.onNodeWithText("Change Photo").performClick()
        // Three arbitrary bytes suffice, because only the part header of the upload is checked
        // below.
        val picked = File(context.cacheDir, "me.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // runOnIdle runs after Compose settles, so the picker launched by Change Photo has been
        // recorded. The shadow then hands back the file URI as the picker's result.
        compose.runOnIdle {
            val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).first()
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        }
        waitForRequest("POST /api/mobile/profile/photo")
        val body = received("POST /api/mobile/profile/photo")[0].body.readUtf8()
        assertTrue(body, body.contains("""name="photo"; filename=""""))
        waitForText("Photo updated")
        compose.onNodeWithContentDescription("Back").performClick()
        // Back on Profile, the refetched profile names the new path, and the app loads it from
        // /storage/.
        waitForRequest("GET /storage/profile_photos/new.jpg")
    }

    @Test
    fun settingsShowsServerAddress() {
        route("GET /api/mobile/profile", profile())
        openProfile()
        compose.onNodeWithText("Settings").performClick()
        // The shown base address is the test server's host and port followed by /api/.
        waitForText("http://127.0.0.1:${server.port}/api/")
    }
}
