package app.fullview

import app.pages.PageListItem

/** Orders categories by title, ignoring case; a missing title sorts as "". */
class CategoryComparator : Comparator<PageListItem> {
    override fun compare(a: PageListItem, b: PageListItem): Int =
        (a.title ?: "").compareTo(b.title ?: "", ignoreCase = true)
}
