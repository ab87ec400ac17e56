package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem

class CategoryListRenderer(
    val view: AMSCategoryComposeView,
    val items: List<PageListItem>,
    val value: AMSCategoryValue,
    val changed: Int
) : (r0.j_2, Int) -> Unit {
    override fun invoke(p1: r0.j_2, p2: Int) {
        // The forwarded flags always have bit 0 set, e.g. 584 becomes 585.
        AMSCategoryComposeView.categoryList(view, items, value, p1, changed or 1)
    }
}
