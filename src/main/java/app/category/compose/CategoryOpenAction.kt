package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/** Passes a tap on [category] to the view's click handler. */
internal class CategoryOpenAction(
    private val view: AMSCategoryComposeView,
    private val category: Page
) : Function0<Unit> {
    override fun invoke() {
        // It has no logic of its own; every tap goes straight to handleCategoryClick with the
        // captured category.
        AMSCategoryComposeView.handleCategoryClick(this.view, this.category)
        return
    }
}
