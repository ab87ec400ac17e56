/*
 * Looks up the filter screen's title bar and filter list once, when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.R
import com.appmysite.baselibrary.filter.AMSFilterListView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** View binding of R.layout.fragment_filter. */
class FilterBinding(private val rootView: View) : ViewBinding {
    /**
     * The !! makes construction fail at once if the layout lacks either id.
     */
    val titleBarFilter: AMSTitleBar = rootView.findViewById(R.id.titleBarFilter)!!
    val categoryItems: AMSFilterListView = rootView.findViewById(R.id.categoryItems)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true the inflated root is the parent, and the lookups search beneath
         * it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FilterBinding(inflater.inflate(R.layout.fragment_filter, parent, attachToParent))
    }
}
