package listeners

import app.data.PageResult

/** Told of each page a post or tag list loads (page 1 is the first). */
interface SplashListener {
    fun onPageResult(page: Int, result: PageResult<List<Any>>) {}
}
