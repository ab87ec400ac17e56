package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/** Passes a tap on [category] to the view's click handler. */
internal class CategorySelectAction(
    private val view: AMSCategoryComposeView,
    private val category: Page
) : Function0<Unit> {
    override fun invoke() {
        // The category is fixed when the action is created, and each tap forwards that same
        // category.
        AMSCategoryComposeView.handleCategoryClick(this.view, this.category)
        return
    }
}
