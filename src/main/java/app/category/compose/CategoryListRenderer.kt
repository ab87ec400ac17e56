/*
 * Calls AMSCategoryComposeView.categoryList with the stored view, items and category value,
 * passing the stored changed value with bit 1 set; invoke's flags argument is not read.
 */
package app.category.compose

import androidx.compose.runtime.Composer
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem

class CategoryListRenderer(
    val view: AMSCategoryComposeView,
    val items: List<PageListItem>,
    val value: AMSCategoryValue,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        AMSCategoryComposeView.categoryList(view, items, value, composer, changed or 1)
    }
}
