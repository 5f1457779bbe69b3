package com.pellarex.mobile

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pellarex.mobile.core.datastore.ServerConfigManager
import com.pellarex.mobile.core.datastore.TokenManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the real app (PellaRexApplication + MainActivity) against a MockWebServer on loopback.
 * Routes are "METHOD /api/path" (query left out); an unrouted call answers 404.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class AppTest {
    /**
     * Robolectric empties the main looper after each test. If that drops Compose's queued dispatch of
     * global snapshot writes (a focused text field writes until its activity closes), the dispatcher
     * stays marked as scheduled and the next test in this JVM never gets idle. So run it first.
     */
    @get:Rule(order = 0)
    val drainMainLooperAfterTest = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                try {
                    base.evaluate()
                } finally {
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
        }
    }

    /**
     * Effects run on a standard test dispatcher, so a LaunchedEffect that resumes after network or
     * DataStore work continues on the main thread, as on a phone, not on the worker's thread.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule(effectContext = StandardTestDispatcher())

    val server = MockWebServer()
    val routes = mutableMapOf<String, (RecordedRequest) -> MockResponse>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val context: Context get() = ApplicationProvider.getApplicationContext()
    protected var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val key = "${request.method} ${request.requestUrl!!.encodedPath}"
                return routes[key]?.invoke(request) ?: MockResponse().setResponseCode(404).setBody("Not found: $key")
            }
        }
        server.start()
        forgetFileProviderRoots()
        runBlocking {
            ServerConfigManager(context).clear()
            TokenManager(context).logout()
        }
    }

    @After
    fun stopServer() {
        scenario?.close()
        server.shutdown()
    }

    fun json(body: String, code: Int = 200): MockResponse =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    /** Plain-text error body: the app shows the error body's text as the message. */
    fun error(message: String, code: Int = 422): MockResponse = MockResponse().setResponseCode(code).setBody(message)

    fun route(key: String, response: MockResponse) { routes[key] = { response } }

    /** The requests received so far for "METHOD /api/path". */
    fun received(key: String): List<RecordedRequest> =
        requests.filter { "${it.method} ${it.requestUrl!!.encodedPath}" == key }

    /**
     * Saves this server (unless [withServer] is false) and, when [role] is given, a logged-in
     * session with that role ("employee" or "manager"), then starts MainActivity.
     */
    fun launch(role: String? = null, withServer: Boolean = true) {
        runBlocking {
            if (withServer) ServerConfigManager(context).saveServerUrl("http://127.0.0.1:${server.port}")
            if (role != null) {
                val tokens = TokenManager(context)
                tokens.saveToken("test-token")
                tokens.saveEmployee(1L, "EMP001", "Asha Rao", "asha@example.com", role)
            }
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Waits until a node whose text contains [text] exists. */
    fun waitForText(text: String, timeoutMs: Long = 10_000) {
        compose.waitUntil(timeoutMs) {
            compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Waits until [count] requests for "METHOD /api/path" were received. */
    fun waitForRequest(key: String, count: Int = 1, timeoutMs: Long = 10_000) {
        compose.waitUntil(timeoutMs) {
            shadowOf(Looper.getMainLooper()).idle()
            received(key).size >= count
        }
    }

    /**
     * Scrolls the Dashboard until [entry] is composed. Effects run on a standard test dispatcher, so
     * a scroll only happens as waitUntil advances the clock (performScrollToNode would spin forever).
     */
    fun scrollDashboardTo(entry: String) {
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText(entry).fetchSemanticsNodes().isNotEmpty().also { found ->
                if (!found) compose.onNode(hasScrollToNodeAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 400f) }
            }
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, but each Robolectric test has its own files
     * directory: without this, a test after the first one to use the provider gets the old root.
     */
    private fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }
}
