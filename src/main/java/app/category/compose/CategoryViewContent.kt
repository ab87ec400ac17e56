package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/**
 * Recomposes the category list of [view] with the given style and flags.
 */
internal class CategoryViewContent(
    private val view: AMSCategoryComposeView,
    private val categories: List<Page>,
    private val style: CategoryStyle,
    private val flags: Int
) : Function2<r0.j_2?, Int, Unit> {
    override fun invoke(p1: r0.j_2?, p2: Int) {
        AMSCategoryComposeView.categoryList(
            this.view,
            this.categories,
            this.style,
            p1,
            this.flags or 0x1
        )
        return
    }
}
