/*
 * Unlike the other bindings, it takes its views ready-made and looks nothing up, so the caller
 * must find them.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.custompages.AMSPageListComposeView

/** View binding of R.layout.fragment_page_list_compose. */
class PageListBinding(
    private val rootView: FrameLayout,
    val composeShimmer: ComposeView,
    val custAllPagesView: AMSPageListComposeView,
    val progressBar: ProgressBar
) : ViewBinding {
    /**
     * The root is a FrameLayout, returned as a plain View.
     */
    override fun getRoot(): View = rootView
}
