package filterview

/** One filter entry: an attribute with its values as [children], or one value that can be [selected]. */
class FilterItem(
    var id: String? = null,
    var label: String? = null,
    var selected: Boolean = false,
    var children: List<FilterItem>? = null
)
