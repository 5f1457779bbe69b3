package com.pellarex.mobile

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pellarex.mobile.core.datastore.ServerConfigManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app the way a phone would, with Robolectric as the host: not a test of a job.
 * Run: mvn -B test -Dtest=AppLauncher [-Dserver.url=http://127.0.0.1:8080] [-Dlocation=12.97,77.59]
 * With server.url the address is saved first (as if set up before), so the app opens on Login;
 * without it the app opens on server setup, as on a new phone. With location the permission is
 * granted and the device's GPS fix is set. Prints the texts of the screen it shows and writes
 * target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /** Effects resume on the main thread, as on a phone (see AppTest). */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(effectContext = StandardTestDispatcher())

    @Test
    fun start() {
        System.getProperty("server.url")?.takeIf { it.isNotBlank() }?.let { url ->
            runBlocking { ServerConfigManager(ApplicationProvider.getApplicationContext()).saveServerUrl(url) }
        }
        System.getProperty("location")?.split(",")?.takeIf { it.size == 2 }?.let { (lat, lon) ->
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(
                LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = lat.toDouble(); longitude = lon.toDouble(); accuracy = 5f }
            )
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val hasText = SemanticsMatcher("has text") { SemanticsProperties.Text in it.config }
            compose.waitUntil(10_000) { compose.onAllNodes(hasText, true).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasText, true).fetchSemanticsNodes().forEach { node ->
                println("screen: " + node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "))
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val out = File("target/screenshots/app.png").apply { parentFile?.mkdirs() }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: ${out.absolutePath}")
            }
        }
    }
}
