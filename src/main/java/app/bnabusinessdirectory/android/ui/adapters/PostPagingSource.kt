package app.bnabusinessdirectory.android.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.repository.FullViewRepository
import listeners.SplashListener
import paging.pageParams
import paging.toLoadResult

/**
 * The published posts, page by page, filtered by headers: "categories", "tags" or any attribute
 * id mapped to comma-separated value ids, and "search" (title text).
 */
class PostPagingSource(
    private val repository: FullViewRepository,
    private val headers: HashMap<String, String>,
    private val listener: SplashListener
) : PagingSource<Int, GetAllPagesResponseList>() {
    override fun getRefreshKey(state: PagingState<Int, GetAllPagesResponseList>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetAllPagesResponseList> {
        val page = params.key ?: 1
        val result = repository.getPosts(headers + pageParams(page))
        listener.onPageResult(page, result)
        return result.toLoadResult(page)
    }
}
