package listeners

import app.data.PageResult

/** Told of each page the admin post list loads (page 1 is the first). */
interface AdminListener {
    fun onPageResult(page: Int, result: PageResult<List<Any>>) {}
}
