/*
 * One class implements four unrelated callbacks, and each method casts the single target to the
 * type it needs: an event store for database cleanup, a web view wrapper for pull-to-refresh, an
 * IntRef for window insets, and a TaskCompletionSource for continuation. Only the callback that
 * matches the target's runtime type can run; the others throw ClassCastException at their cast.
 */
package app.ui.callbacks

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.webview.AMSWebView
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import insets.InsetsHolder
import java.util.Objects
import kotlin.jvm.internal.Ref
import utils.ComposeFlags

/**
 * Shared callback object; each callback expects [target] to be of the type it works on.
 */
class ListenerAdapter(val target: Any?) :
    OnApplyWindowInsetsListener,
    SwipeRefreshLayout.OnRefreshListener,
    SQLiteEventStore.Function<SQLiteDatabase, Any?>,
    Continuation<Any?, Any?> {

    /**
     * Deletes every row in log_event_dropped, then stores store.wallClock.getTime() as last_metrics_upload_ms.
     * Throws ClassCastException unless target is a SQLiteEventStore.
     */
    override fun apply(database: SQLiteDatabase): Any? {
        val store = target as SQLiteEventStore
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.getTime()).execute()
        return null
    }

    override fun onRefresh() {
        val view = target as AMSWebView
        val refreshLayout = view.swipeRefreshLayout!!
        // The refresh gesture is disabled and its spinner stopped before the network check,
        // whatever the outcome.
        refreshLayout.isEnabled = false
        refreshLayout.isRefreshing = false
        val context = view.viewContext!!
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Connected is true only when an active network exists, has capabilities and reports Wi-Fi
        // or cellular transport. An Ethernet-only network, for example, counts as unavailable.
        var connected = false
        val activeNetwork = manager.activeNetwork
        if (activeNetwork != null) {
            val networkCapabilities = manager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null
                && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            ) {
                connected = true
            }
        }
        if (connected) {
            view.onNetworkAvailable()
            val webView = view.webView!!
            webView.reload()
        } else {
            view.onNetworkUnavailable()
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val topInset = target as Ref.IntRef
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        topInset.element = insets.top
        // Top padding stays at zero, so content draws under the status bar. The top inset is
        // published through InsetsHolder and ComposeFlags instead.
        view.setPadding(insets.left, 0, insets.right, insets.bottom)
        InsetsHolder.topInset = topInset.element
        ComposeFlags.topInset = InsetsHolder.topInset
        return WindowInsetsCompat.CONSUMED
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        // The finished task's outcome is copied into the source. The try variants return false
        // instead of throwing if the source is already complete.
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else {
            // A cancelled task can report no exception, and in that case requireNonNull throws
            // NullPointerException.
            val exception = Objects.requireNonNull<Exception>(task.exception)
            source.trySetException(exception)
        }
        return null
    }
}
