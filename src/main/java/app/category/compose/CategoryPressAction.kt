package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/** Passes a tap on [category] to the view's click handler. */
internal class CategoryPressAction(
    private val view: AMSCategoryComposeView,
    private val category: Page
) : Function0<Unit> {
    override fun invoke() {
        // It is identical to the other three actions, so a change to click behavior belongs in
        // handleCategoryClick.
        AMSCategoryComposeView.handleCategoryClick(this.view, this.category)
        return
    }
}
