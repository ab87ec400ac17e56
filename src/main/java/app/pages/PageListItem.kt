package app.pages

/** One entry of a page, category or tag list; children hold the entries one level below. */
class PageListItem(
    var id: String? = null,
    var title: String? = null,
    var parentId: String? = null,
    var imageUrl: String? = null,
    var children: List<PageListItem>? = null
)

typealias Page = PageListItem
