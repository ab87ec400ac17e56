package filterview

/** Receives the actions of the filter list. */
interface FilterItemListener {
    fun onFilterApplied(selectedItems: List<FilterItem>)
    fun onReset()
    fun onFilterReset()
    fun onQueryChanged(newQuery: String)
    fun onApplyClicked()
}
