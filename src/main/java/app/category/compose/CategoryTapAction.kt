package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/** Passes a tap on [category] to the view's click handler. */
internal class CategoryTapAction(
    private val view: AMSCategoryComposeView,
    private val category: Page
) : Function0<Unit> {
    override fun invoke() {
        // This behaves exactly like CategorySelectAction and forwards its view and category to
        // handleCategoryClick.
        AMSCategoryComposeView.handleCategoryClick(this.view, this.category)
        return
    }
}
