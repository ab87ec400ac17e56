/*
 * Looks up the views of the post-category layout once, at construction: the title bar, the
 * category list view, a ProgressBar and a ComposeView. inflate builds the view tree and wraps it,
 * and getRoot returns it. Each lookup is forced with !!, so a missing id makes construction throw.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.R
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of R.layout.fragment_post_category_compose. */
class FragmentPostCategoryComposeBinding(private val rootView: View) : ViewBinding {
    val titleBarPage: AMSTitleBar = rootView.findViewById(R.id.titleBarPage)!!
    val custAllPagesView: AMSCategoryComposeView = rootView.findViewById(R.id.custAllPagesView)!!
    val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)!!
    val composeProgressBar: ComposeView = rootView.findViewById(R.id.composeProgressBar)!!

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPostCategoryComposeBinding(inflater.inflate(R.layout.fragment_post_category_compose, parent, attachToParent))
    }
}
