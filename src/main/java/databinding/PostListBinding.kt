/*
 * Finds the post list screen's title bar and Compose list container when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.R
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of R.layout.fragment_post_list. */
class PostListBinding(private val rootView: View) : ViewBinding {
    /**
     * Forced non-null, so a missing id fails when the binding is created.
     */
    val titleBarPosts: AMSTitleBar = rootView.findViewById(R.id.titleBarPosts)!!
    val postList: ComposeView = rootView.findViewById(R.id.postList)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates the fixed post list layout and wraps the result.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PostListBinding(inflater.inflate(R.layout.fragment_post_list, parent, attachToParent))
    }
}
