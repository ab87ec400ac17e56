/*
 * Checks ListenerAdapter in four roles, chosen by the object it wraps: refresh listener of an
 * AMSWebView, window-insets listener writing into a Ref.IntRef, transaction callback on a
 * SQLiteEventStore, and continuation feeding a TaskCompletionSource. It runs under Robolectric on
 * its own, without AppTest. Robolectric shadows set the network state and count web view reloads.
 */
package app

import android.database.DatabaseUtils
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.ui.callbacks.ListenerAdapter
import com.appmysite.baselibrary.webview.AMSWebView
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import insets.InsetsHolder
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import utils.ComposeFlags

@RunWith(RobolectricTestRunner::class)
class ListenerAdapterTest {
    private val context get() = AppRunner.context

    @Before
    fun setUp() {
        AppRunner.compose = null
    }

    /**
     * Gives the active network capabilities with only the given transport, so the code under test
     * sees Wi-Fi, cellular or Ethernet as set here.
     */
    private fun network(transport: Int) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun pullToRefreshReloadsOnWifiOrCellularAndReportsUnavailableOtherwise() {
        for ((transport, online) in listOf(
            NetworkCapabilities.TRANSPORT_WIFI to true,
            NetworkCapabilities.TRANSPORT_CELLULAR to true,
            NetworkCapabilities.TRANSPORT_ETHERNET to false
        )) {
            network(transport)
            val web = AMSWebView(context)
            val swipe = web.swipeRefreshLayout!!
            // Refreshing is switched on first, so the next assertion proves that onRefresh turns
            // it off whatever the network.
            swipe.isRefreshing = true
            ListenerAdapter(web).onRefresh()
            assertFalse(swipe.isRefreshing)
            // Swipe stays off unless the network check succeeds.
            assertEquals(online, swipe.isEnabled)
            // Wi-Fi and cellular each count as online and reload the page once. Ethernet counts as
            // offline here and shows the No internet connection note instead.
            assertEquals(if (online) 1 else 0, shadowOf(web.webView).reloadInvocations)
            val notes = ArrayList<View>()
            web.findViewsWithText(notes, "No internet connection", View.FIND_VIEWS_WITH_TEXT)
            assertEquals(!online, notes.isNotEmpty())
        }
    }

    @Test
    fun windowInsetsStoreTheTopInsetAndAreConsumed() {
        val height = Ref.IntRef()
        val view = View(context).apply { setPadding(1, 2, 3, 4) }
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 40, 6, 7)).build()
        // Worked case: system bars of 5, 40, 6, 7 against padding 1, 2, 3, 4 leave padding 5, 0,
        // 6, 7. The bar sizes become the side and bottom padding, the top padding drops to 0, and
        // the 40 goes to the IntRef and to both shared topInset fields.
        val result = ListenerAdapter(height).onApplyWindowInsets(view, insets)
        assertEquals(40, height.element)
        assertEquals(40, InsetsHolder.topInset)
        assertEquals(40, ComposeFlags.topInset)
        assertEquals(listOf(5, 0, 6, 7), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
        assertTrue(result.isConsumed)
    }

    @Test
    fun metricsCallbackDropsTheEventsAndStoresTheClockTime() {
        var now = 1000L
        // The clock lambda reads the local now, so moving now before the transaction decides which
        // time gets stored.
        val store = SQLiteEventStore(context) { now }
        store.writableDatabase.execSQL("INSERT INTO log_event_dropped VALUES ('a', 1, 3), ('b', 2, 5)")
        now = 5000L
        // The rows were written at 1000 and the callback runs at 5000. It must clear
        // log_event_dropped and record 5000, the time of the run.
        store.inTransaction(ListenerAdapter(store))
        val db = store.readableDatabase
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"))
        assertEquals(5000L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null))
        store.close()
    }

    @Test
    fun continuationCopiesTheResultOrTheException() {
        val done = TaskCompletionSource<Any?>()
        // Tasks.forResult gives an already finished task, so then copies its result at once and
        // the check needs no wait.
        ListenerAdapter(done).then(Tasks.forResult<Any?>("ok"))
        assertEquals("ok", done.task.result)
        val error = IllegalStateException("lost")
        val failed = TaskCompletionSource<Any?>()
        ListenerAdapter(failed).then(Tasks.forException<Any?>(error))
        // assertSame demands the very exception object, not a wrapper around it.
        assertSame(error, failed.task.exception)
    }
}
