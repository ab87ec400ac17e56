/*
 * Fills a LazyListScope with one item per category. One CategoryItemsContent is wrapped in a
 * tracked composable lambda, and each item calls it with its index.
 */
package app.category.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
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
) : Function1<LazyListScope, Unit> {
    override fun invoke(list: LazyListScope) {
        val size = categories.size
        val itemContent = CategoryItemsContent(categories, this.compact, this.view, this.showIcons)
        val composableItemContent = composableLambdaInstance(-1540413501, true, itemContent)
        // A null key keys items by position. Passing changed 0 leaves the index bits clear, so
        // CategoryItemsContent checks composer.changed(index) itself.
        list.items(size, null, { null }) { composableItemContent(this, it, currentComposer, 0) }
    }
}
