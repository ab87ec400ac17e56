package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem

class CategoryItemRenderer(
    val view: AMSCategoryComposeView,
    val item: PageListItem,
    val modifier: d1.f_2,
    val changed: Int
) : (r0.j_2, Int) -> Unit {
    override fun invoke(p1: r0.j_2, p2: Int) {
        // changed is forwarded with bit 0 set; an odd value passes through unchanged.
        AMSCategoryComposeView.categoryItem(view, item, modifier, p1, changed or 1)
    }
}
