/*
 * Holds the post tags screen's title bar, tag list view and Compose container, found by id when
 * the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.R
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of R.layout.fragment_post_tags_compose. */
class FragmentPostTagsComposeBinding(private val rootView: View) : ViewBinding {
    /**
     * Each lookup is forced non-null, so a layout missing any of the three ids fails at
     * construction rather than at first use.
     */
    val titleBarPage: AMSTitleBar = rootView.findViewById(R.id.titleBarPage)!!
    val custAllTagsView: AMSCategoryComposeView = rootView.findViewById(R.id.custAllTagsView)!!
    val custView: ComposeView = rootView.findViewById(R.id.custView)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Takes the same arguments as LayoutInflater.inflate; when attaching, the parent becomes
         * the root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentPostTagsComposeBinding(inflater.inflate(R.layout.fragment_post_tags_compose, parent, attachToParent))
    }
}
