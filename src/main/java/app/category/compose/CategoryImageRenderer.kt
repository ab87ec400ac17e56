package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryImageRenderer(
    val view: AMSCategoryComposeView,
    val imageRes: Int,
    val showRetry: Boolean,
    val changed: Int
) : (r0.j_2, Int) -> Unit {
    override fun invoke(p1: r0.j_2, p2: Int) {
        // changed is forwarded with bit 0 set, e.g. 560 becomes 561.
        AMSCategoryComposeView.placeholderImage(view, imageRes, showRetry, p1, changed or 1)
    }
}
