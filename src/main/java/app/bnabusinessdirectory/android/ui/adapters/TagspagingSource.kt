/*
 * Feeds the Paging library with tags one page at a time, starting at page 1 when no key is given.
 * Each load merges the filter headers with the page params and fetches with AdsHelper's master
 * token. It reports the raw result to the listener, then converts that result to a LoadResult.
 */
package app.bnabusinessdirectory.android.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.bnabusinessdirectory.android.network.response.Tags
import app.data.AdsHelper
import app.repository.FullViewRepository
import listeners.SplashListener
import paging.pageParams
import paging.toLoadResult

/** The tags, page by page; headers may hold "search" (name text). */
class TagspagingSource(
    private val repository: FullViewRepository,
    private val headers: HashMap<String, String>,
    private val listener: SplashListener
) : PagingSource<Int, Tags>() {
    /**
     * Returning null makes every refresh restart from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Tags>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Tags> {
        val page = params.key ?: 1
        val result = repository.getAllTagsSearch(AdsHelper.masterToken, headers + pageParams(page))
        listener.onPageResult(page, result)
        return result.toLoadResult(page)
    }
}
