// Stand-in for the base library's page list view (com.appmysite.baselibrary.custompages.AMSPageListComposeView).
package com.appmysite.baselibrary.custompages

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bnabusinessdirectory.android.R
import app.pages.g0_2
import app.pages.u_2
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import titlebar.TitleBarListener

/**
 * Title bar, top ad slot, the page list (or a no-data / no-internet view), bottom ad slot.
 * [G] lies over the list and shows the loading placeholder until the next list or placeholder.
 */
class AMSPageListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleBar = AMSTitleBar(context)
    private val topAd = LinearLayout(context).apply { orientation = VERTICAL }
    private val bottomAd = LinearLayout(context).apply { orientation = VERTICAL }
    val G: ComposeView? = ComposeView(context)
    private var listener: u_2? = null
    private var pages by mutableStateOf(emptyList<AMSPageListValue>())
    /** null shows the list; otherwise the image of the placeholder shown instead. */
    private var placeholder by mutableStateOf<Int?>(null)

    init {
        orientation = VERTICAL
        setBackgroundColor(android.graphics.Color.WHITE)
        titleBar.setTitleBarListener(object : TitleBarListener {
            override fun onTitleBarLeftClick(type: AMSTitleBar.LeftButtonType) {
                listener?.a(type)
            }
        })
        val body = FrameLayout(context)
        body.addView(ComposeView(context).apply { setContent { Body() } })
        body.addView(G)
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(topAd, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(body, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAd, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @Composable
    private fun Body() {
        val image = placeholder
        if (image == null) {
            LazyColumn(Modifier.fillMaxSize()) {
                items(pages) { PageRow(it) }
            }
            return
        }
        val offline = image == R.drawable.img_no_internet
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painterResource(image), null, Modifier.size(160.dp))
            Text(if (offline) "No internet connection" else "No data found", Modifier.padding(12.dp), color = TEXT, fontSize = 16.sp)
            if (offline) Text("Retry", Modifier.clickable { listener?.d() }.padding(12.dp), color = LINK, fontSize = 16.sp)
        }
    }

    @Composable
    private fun PageRow(item: AMSPageListValue) {
        Row(
            Modifier.fillMaxWidth().clickable { listener?.g(item) }.padding(16.dp, 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(item.a ?: "", Modifier.weight(1f), color = TEXT, fontSize = 16.sp)
            if (!item.d.isNullOrEmpty()) {
                Text("›", Modifier.clickable { listener?.F(item) }.padding(horizontal = 8.dp), color = LINK, fontSize = 24.sp)
            }
        }
        Box(Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFE0E0E0)))
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)

    fun setLeftButton(type: AMSTitleBar.LeftButtonType) = titleBar.setLeftButton(type)

    fun setPageListener(listener: u_2) {
        this.listener = listener
    }

    fun getTopAdView(): LinearLayout = topAd

    fun getBottomAdView(): LinearLayout = bottomAd

    /** Shows [items] as the list. */
    fun r(items: MutableList<AMSPageListValue>, state: g0_2) {
        pages = items.toList()
        show(null)
    }

    /** Shows the no-data view. */
    fun t() = show(R.drawable.img_no_post)

    /** Shows the no-internet view with its retry button. */
    fun u() = show(R.drawable.img_no_internet)

    private fun show(image: Int?) {
        placeholder = image
        G?.setContent {}
    }

    private companion object {
        val TEXT = Color(0xFF212121)
        val LINK = Color(0xFF1565C0)
    }
}
