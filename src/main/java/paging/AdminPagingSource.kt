package paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import api.ApiService
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.data.AdsHelper
import app.data.PageResult
import java.io.IOException
import listeners.AdminListener

/** Items asked for per page by the paging sources. */
const val PER_PAGE = 10

/** The query params of one page. */
fun pageParams(page: Int) = mapOf("page" to page.toString(), "per_page" to PER_PAGE.toString())

/** A page of a list keyed by page number; a page shorter than PER_PAGE is the last one. */
fun <T : Any> PageResult<List<T>>.toLoadResult(page: Int): PagingSource.LoadResult<Int, T> = when (this) {
    is PageResult.Success -> PagingSource.LoadResult.Page(data, if (page > 1) page - 1 else null, if (data.size < PER_PAGE) null else page + 1)
    is PageResult.Failure -> PagingSource.LoadResult.Error(IOException(error?.message ?: "Request failed ($code)"))
}

/** The posts, page by page, with the given bearer token (the master token when it is empty). */
class AdminPagingSource(
    private val api: ApiService,
    private val token: String,
    private val listener: AdminListener
) : PagingSource<Int, GetAllPagesResponseList>() {
    override fun getRefreshKey(state: PagingState<Int, GetAllPagesResponseList>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GetAllPagesResponseList> {
        val page = params.key ?: 1
        val result = api.getPosts(token.ifEmpty { AdsHelper.masterToken }, pageParams(page))
        listener.onPageResult(page, result)
        return result.toLoadResult(page)
    }
}
