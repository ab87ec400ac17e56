/*
 * Every event has an empty default, so an implementer overrides only the ones it needs.
 */
package listeners

import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList

/** Events of a paged list screen. */
interface PagesListener {
    fun onPagesLoaded(listItems: GetAllPagesResponseList) {}
    fun onRefresh() {}
    fun onClearSearch() {}
    fun onSearch(query: String) {}
    fun onLoadMore() {}
    /**
     * TagsViewModel fires this when a tag load fails.
     */
    fun onDataCleared() {}
}
