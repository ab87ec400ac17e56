package host

import app.bnabusinessdirectory.android.network.models.AttributeValues
import app.bnabusinessdirectory.android.network.models.ValueListFilter

/** A screen whose list the filter screen edits. */
interface FilterHost {
    fun getFilter(): ValueListFilter
    fun getFilterCopy(): ValueListFilter
    fun onFilterUpdated(attributeValues: ArrayList<AttributeValues>)
}
