// Stand-in for the base library's web view (com.appmysite.baselibrary.webview.AMSWebView): a WebView with pull to refresh.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.callbacks.ListenerAdapter

/** Pulling down reloads the page when online (see [ListenerAdapter.onRefresh]); offline, a note shows. */
class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val viewContext: Context? = context
    val webView: WebView? = WebView(context)
    val swipeRefreshLayout: SwipeRefreshLayout? = SwipeRefreshLayout(context)
    private val offlineNote = TextView(context).apply {
        text = "No internet connection"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(50, 50, 50))
        setPadding(0, 24, 0, 24)
        visibility = GONE
    }

    init {
        swipeRefreshLayout!!.addView(webView)
        swipeRefreshLayout.setOnRefreshListener(ListenerAdapter(this))
        addView(swipeRefreshLayout)
        addView(offlineNote, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun onNetworkAvailable() {
        swipeRefreshLayout?.isEnabled = true
        offlineNote.visibility = GONE
    }

    fun onNetworkUnavailable() {
        offlineNote.visibility = VISIBLE
    }
}
