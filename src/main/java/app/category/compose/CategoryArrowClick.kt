/*
 * A zero-argument arrow-click callback that logs a debug line, then passes the captured item to
 * the view listener's onArrowClick, skipping that call when the listener is null.
 */
package app.category.compose

import app.pages.PageListItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import android.util.Log

internal class CategoryArrowClick(
    val view: AMSCategoryComposeView,
    val item: PageListItem
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Log.d("Base Library", "On Arrow Click")
        val listener: CategoryListener? = view.listener
        listener?.onArrowClick(item)
    }
}
