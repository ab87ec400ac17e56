/*
 * When invoked, this arrow callback logs a debug message and forwards its captured item to
 * onArrowClick on the view's listener, doing nothing more if no listener is set.
 */
package app.category.compose

import app.pages.PageListItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda
import android.util.Log

internal class CategoryArrowClickAlt(
    val view: AMSCategoryComposeView,
    val item: PageListItem
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Log.d("Base Library", "On Arrow Click")
        val listener: CategoryListener? = view.listener
        listener?.onArrowClick(item)
    }
}
