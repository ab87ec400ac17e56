/*
 * Receives the taps and state changes of a category or tag list. Every method has an empty default
 * body, so an implementer overrides only the events it handles. CategoryStyle is another name for
 * AMSCategoryValue.
 */
package app.category.compose

import app.bnabusinessdirectory.android.network.models.ValueListFilter
import app.pages.PageListItem

/** Receives the taps of a category or tag list. */
interface CategoryListener {
    fun onItemClick(positionItem: PageListItem) {}
    fun onArrowClick(positionItem: PageListItem) {}
    fun onTagSelected(positionItem: PageListItem) {}
    fun onTagDeselected(positionItem: PageListItem) {}
    fun onRetry() {}
    fun onPageHidden() {}
    fun onPlaceholderShown() {}
    fun onSearchTextChanged(text: String?) {}
    fun onFilterChanged(filter: ValueListFilter) {}
}

typealias CategoryStyle = AMSCategoryValue
