/*
 * Calls AMSCategoryComposeView.categoryItem with the stored view, item and modifier, passing the
 * stored changed value with bit 1 set; the flags argument is not read.
 */
package app.category.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem

class CategoryItemRenderer(
    val view: AMSCategoryComposeView,
    val item: PageListItem,
    val modifier: Modifier,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        AMSCategoryComposeView.categoryItem(view, item, modifier, composer, changed or 1)
    }
}
