package app.category.compose

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/**
 * Content of the category LazyColumn: one [CategoryItemsContent] item per category.
 */
internal class CategoryListContent(
    private val categories: List<Page>,
    private val compact: Boolean,
    private val view: AMSCategoryComposeView,
    private val showIcons: Boolean
) : Function1<c0.h0_2, Unit> {
    override fun invoke(p1: c0.h0_2) {
        val categories = this.categories
        val size = categories.size
        // A single CategoryItemsContent serves every item, and the index passed for each item
        // picks its category.
        val itemContent = CategoryItemsContent(categories, this.compact, this.view, this.showIcons)
        val composableItemContent = z0.a_2(-1540413501, itemContent, true)
        // The item count is categories.size. An empty list yields no items, and
        // CategoryItemsContent never runs.
        p1.a(size, null, c0.g0_2.m, composableItemContent)
        return
    }
}
