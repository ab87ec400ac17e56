/*
 * Invoking this zero-argument callback hands the captured view and page item to
 * AMSCategoryComposeView.handleItemClick for the shared item-click handling.
 */
package app.category.compose

import app.pages.PageListItem
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.internal.Lambda

internal class CardItemClick(
    val view: AMSCategoryComposeView,
    val item: PageListItem
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        AMSCategoryComposeView.handleItemClick(view, item)
    }
}
