/*
 * Looks up the views of the full-view layout once, at construction, and exposes them as fields:
 * the close control, the scroll container, two constraint containers and two WebViews. inflate
 * builds the view tree and wraps it, and getRoot hands back that tree. Each lookup is forced with
 * !!, so a layout missing any of these ids throws a NullPointerException when the binding is
 * built.
 */
package app.bnabusinessdirectory.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.R

/** View binding of R.layout.fragment_full_view. */
class FragmentFullViewBinding(private val rootView: View) : ViewBinding {
    val imageCross: ComposeView = rootView.findViewById(R.id.imageCross)!!
    val nestedScroll: NestedScrollView = rootView.findViewById(R.id.nestedScroll)!!
    val constWebView: ConstraintLayout = rootView.findViewById(R.id.constWebView)!!
    val constWebView2: ConstraintLayout = rootView.findViewById(R.id.constWebView2)!!
    val videoView: WebView = rootView.findViewById(R.id.videoView)!!
    val videoView2: WebView = rootView.findViewById(R.id.videoView2)!!

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFullViewBinding(inflater.inflate(R.layout.fragment_full_view, parent, attachToParent))
    }
}
