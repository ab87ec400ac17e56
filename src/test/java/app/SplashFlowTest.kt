/*
 * Tests the launch sequence from the splash screen to the main screen against its own stub CMS
 * server, started per test with optional changes to the data and stopped in tearDown. Each launch
 * starts from preferences set beforehand: a stored master token, stored settings JSON or a base
 * URL. The tests then read back what the sequence saved (the token, settingsData and the
 * app-monetization list) along with its log lines. Tests that loop start a new server for each
 * round and clear the field afterwards, so tearDown does not stop a server twice.
 */
package app

import app.bnabusinessdirectory.android.network.response.settingsResponse.AppMonetizationData
import app.fullview.MainFragment
import app.fullview.PageList
import app.fullview.SplashFragment
import cms.CmsServer
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    private var server: CmsServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun start(change: (JsonObject) -> Unit = {}) {
        AppRunner.compose = null
        server = AppRunner.startServer(AppRunner.data(change))
    }

    private fun storeLaunch(token: String, settings: String) {
        // commit writes at once, so the values are in place before the launch that follows reads
        // them.
        AppRunner.prefs().edit().putString("masterToken", token).putString("settingsData", settings).commit()
    }

    private fun settings() = AppRunner.prefs().getString("settingsData", "")!!

    @Test
    fun launchShowsTheSplashFirst() {
        start()
        val activity = AppRunner.launch().get()
        assertTrue(AppRunner.current(activity) is SplashFragment)
        // Its requests finish here, not in the next test.
        assertTrue(AppRunner.waitFor { AppRunner.current(activity) is MainFragment })
    }

    @Test
    fun firstLaunchStoresTokenSettingsAndSortedAdsThenShowsMain() {
        start()
        AppRunner.launchToMain()
        // A token is stored and it is not 0, the value the token-failure test expects when the
        // fetch fails.
        assertNotEquals("0", AppRunner.prefs().getString("masterToken", "0"))
        assertTrue(settings().contains("site-1"))
        val ads = Gson().fromJson(AppRunner.prefs().getString("app_monetization_data", ""), Array<AppMonetizationData>::class.java)
        // The stored ads come out sorted by order, from 0 to 3.
        assertEquals(listOf(0, 1, 2, 3), ads.map { it.order })
        // Two of the three app-open ads are active; they run in settings order, the last opens main.
        assertTrue(ShadowLog.getLogsForTag("CustomApp").any { it.msg == "Ads Size === 2" })
    }

    @Test
    fun laterLaunchKeepsSettingsWhoseIdAndDateMatchInit() {
        start()
        storeLaunch("sample-master-token", """{"_id":"site-1","init_updated_at":"2026-01-15T10:00:00Z","general1":{}}""")
        AppRunner.launchToMain()
        // The stored settings have no categorySettings, so their absence afterwards shows they
        // were kept and not fetched again.
        assertFalse(settings().contains("categorySettings"))
    }

    @Test
    fun laterLaunchFetchesSettingsAgainWhenInitDiffersOrLacksADate() {
        // Stored settings with an older init_updated_at, with no date, or with another _id each
        // count as stale.
        for (stored in listOf(
            """{"_id":"site-1","init_updated_at":"2025-01-01T00:00:00Z"}""",
            """{"_id":"site-1"}""",
            """{"_id":"other","init_updated_at":"2026-01-15T10:00:00Z"}"""
        )) {
            start()
            storeLaunch("sample-master-token", stored)
            AppRunner.launchToMain()
            assertTrue(stored, settings().contains("categorySettings"))
            server!!.stop()
        }
        server = null
    }

    @Test
    fun storedTokenWithoutSettingsFetchesSettings() {
        // A stored value of 0 and an empty string both count as no settings, while the token is
        // kept.
        for (stored in listOf("0", "")) {
            start()
            storeLaunch("sample-master-token", stored)
            AppRunner.launchToMain()
            assertTrue(settings().contains("categorySettings"))
            assertEquals("sample-master-token", AppRunner.prefs().getString("masterToken", ""))
            server!!.stop()
        }
        server = null
    }

    @Test
    fun invalidMasterTokenIsReplacedByANewOne() {
        start()
        storeLaunch("expired-token", """{"_id":"site-1","init_updated_at":"2026-01-15T10:00:00Z"}""")
        AppRunner.launchToMain()
        val token = AppRunner.prefs().getString("masterToken", "")!!
        // The expired token is not kept: a new one is saved, and the settings are fetched with it.
        assertNotEquals("expired-token", token)
        assertTrue(settings().contains("categorySettings"))
    }

    @Test
    fun masterTokenFailureStillShowsTheMainScreen() {
        start()
        // Nothing is expected to listen on port 1, so the master-token request fails. launchToMain
        // still reaches the main screen, with the token left at its default.
        AppRunner.prefs().edit().putString("base_url", "http://127.0.0.1:1/").commit()
        AppRunner.launchToMain()
        assertEquals("0", AppRunner.prefs().getString("masterToken", "0"))
    }

    @Test
    fun updateSuccessListenerStartsAnImmediateUpdateOrGoesOnToMonetization() {
        start()
        // A server that never answers keeps the splash waiting for its token.
        val silent = ServerSocket(0)
        AppRunner.prefs().edit().putString("base_url", "http://127.0.0.1:${silent.localPort}/").putString("settingsData",
            """{"appMonetizationData":[{"type":"app_open","adStatus":"active","androidAdUnitId":"u"}]}""").commit()
        val activity = AppRunner.launch().get()
        val splash = AppRunner.current(activity) as SplashFragment
        for (available in listOf(true, false)) {
            val manager = FakeAppUpdateManager(activity)
            if (available) manager.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
            // PageList is the success listener under test, given the update manager and the
            // splash.
            manager.appUpdateInfo.addOnSuccessListener(PageList(manager, splash))
            AppRunner.waitFor(300) { false }
            assertEquals(available, manager.isImmediateFlowVisible)
            // Logs pile up across rounds, so the available round must come first. It must log no
            // ad count, and only then does the unavailable round go on to the one stored app_open
            // ad.
            assertEquals(!available, ShadowLog.getLogsForTag("CustomApp").any { it.msg == "Ads Size === 1" })
        }
        silent.close()
    }

    @Test
    fun forcedUpdateRunsThePlayCheckAndGoesOnWhenItFails() {
        // Setting force_app_to_update_latest_version to 1 makes the launch run the update check,
        // and launchToMain still ends on the main screen.
        start { it.getAsJsonObject("settings").getAsJsonObject("general1").addProperty("force_app_to_update_latest_version", 1) }
        AppRunner.launchToMain()
        assertTrue(ShadowLog.getLogsForTag("CustomApp").any { it.msg == "Checking for updates" })
    }
}
