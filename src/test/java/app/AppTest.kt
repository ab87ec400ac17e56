package app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import cms.CmsServer
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A test of the running app against the CMS stand-in, with Compose frames driven. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    var server: CmsServer? = null
    lateinit var activity: HomeActivity

    /** Starts the stand-in with the sample data, changed by [change], and the app up to its main screen. */
    fun start(change: (JsonObject) -> Unit = {}) {
        AppRunner.compose = compose
        server?.stop()
        server = AppRunner.startServer(AppRunner.data(change))
        activity = AppRunner.launchToMain()
    }

    @After
    fun stopServer() {
        server?.stop()
    }
}
