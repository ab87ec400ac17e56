package app

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.fragment.app.Fragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import app.bnabusinessdirectory.android.R
import app.data.AdsHelper
import app.fullview.MainFragment
import app.data.SettingsManager
import cms.CmsServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Runs the app as a device would: the CMS stand-in, the network, the launcher intent. */
object AppRunner {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun prefs() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

    /** Drives Compose frames; tests set it from their createEmptyComposeRule(). */
    var compose: ComposeTestRule? = null

    fun startServer(data: File = File("stubs/cms/sample-data.json")): CmsServer {
        SettingsManager.instance = null
        AdsHelper.masterToken = ""
        val server = CmsServer(data).start()
        prefs().edit().putString("base_url", "http://127.0.0.1:${server.port}/").commit()
        setOnline(true)
        return server
    }

    /** Wi-Fi when online; otherwise an active network with no Wi-Fi or cellular transport. */
    fun setOnline(online: Boolean) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** The sample data with [change] applied, as a temporary file. */
    fun data(change: (JsonObject) -> Unit): File {
        val json = JsonParser.parseString(File("stubs/cms/sample-data.json").readText()).asJsonObject
        change(json)
        return File.createTempFile("cms", ".json").apply { writeText(json.toString()); deleteOnExit() }
    }

    fun launch(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(
            HomeActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(context, HomeActivity::class.java.name)
        ).setup()

    fun current(activity: HomeActivity) = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Launches the app and waits for the main screen. */
    fun launchToMain(): HomeActivity {
        val activity = launch().get()
        check(waitFor { current(activity) is MainFragment }) { "main screen not reached" }
        return activity
    }

    fun mainScreen(activity: HomeActivity) = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()

    /** Taps the main screen's bottom-bar button [label] and returns the screen it opens. */
    fun openTab(activity: HomeActivity, label: String): Fragment {
        val buttons = ArrayList<View>()
        val tabs = mainScreen(activity).childFragmentManager
        val before = tabs.findFragmentById(R.id.mainContent)
        mainScreen(activity).requireView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT)
        buttons.first().performClick()
        waitFor { tabs.findFragmentById(R.id.mainContent).let { it != before && it?.view != null } }
        waitFor(300) { false }
        return tabs.findFragmentById(R.id.mainContent)!!
    }

    /** Waits until [text] is on screen. */
    fun shows(activity: HomeActivity, text: String, ms: Long = 15000) = waitFor(ms) { text in texts(activity.window.decorView) }

    /** Taps the Compose node showing [text], through the nearest clickable node around it. */
    fun click(activity: HomeActivity, text: String) {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n
            else n.children.firstNotNullOfOrNull { find(it) }
        var node = allViews(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(300) { false }
    }

    private fun allViews(v: View): List<View> =
        if (v is ViewGroup && v.isShown) listOf(v) + (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else listOf(v)

    /** Lets the main looper and the network calls run until [done] holds, at most [ms]. */
    fun waitFor(ms: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            // Task by task: endless animations keep the looper from ever being idle.
            repeat(50) { if (looper.nextScheduledTaskTime > Duration.ZERO) looper.runOneTask() }
            Snapshot.sendApplyNotifications()
            compose?.mainClock?.advanceTimeByFrame()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The visible texts of Views and Compose nodes under [root]. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
            n.children.forEach { node(it) }
        }
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
