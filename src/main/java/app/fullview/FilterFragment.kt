/*
 * Lets the user pick attribute values for a list filter and hands the picks back to a host. On
 * view creation it takes the host's filter copy, keeps its own deep copy, registers itself with
 * the category item view and turns each AttributeValues entry into a parent FilterItem. Each
 * parent's children are that attribute's values, marked selected when they appear in
 * selectedAttributeList. When the item view reports applied items, onFilterApplied rebuilds
 * AttributeValues from them, passes them to filterSource.onFilterUpdated and asks HomeActivity to
 * close this fragment.
 */
package app.fullview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.bnabusinessdirectory.android.network.models.AttributeValues
import app.bnabusinessdirectory.android.network.models.ValueListFilter
import app.bnabusinessdirectory.android.network.response.Values
import app.bnabusinessdirectory.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.titlebar.AMSTitleBar

import base.BaseFragment
import host.FilterHost
import titlebar.TitleBarListener
import filterview.FilterItemListener
import filterview.FilterItem
import databinding.FilterBinding
import ui.viewmodel.SplashViewModel
import app.data.ApiClientProvider
import app.repository.FullViewRepository

class FilterFragment : BaseFragment<SplashViewModel, FilterBinding>(), TitleBarListener, FilterHost, FilterItemListener {

    /**
     * Filter currently shown; replaced by the host's getFilterCopy result in onViewCreated and by
     * the host's getFilter result in applyFilter.
     */
    private var filter: ValueListFilter? = ValueListFilter()
    /**
     * Deep-copied snapshot returned to others through getFilterCopy, so their edits do not reach
     * the filter object this fragment shows.
     */
    private var filterCopy: ValueListFilter? = ValueListFilter()
    /**
     * Host that supplies the filter and receives the applied attributes; it must be set before
     * onViewCreated, or the default ValueListFilter is shown instead.
     */
    var filterSource: FilterHost? = null
    /**
     * Replaced with a fresh ValueListFilter on every onFilterApplied call, so it holds only the
     * latest applied attributes.
     */
    private var pendingFilter: ValueListFilter? = ValueListFilter()

    override fun onInitialized() {

    }

    /**
     * Converts the view's FilterItem tree back into AttributeValues, one per parent item, keeping
     * both the full value list and the selected subset.
     */
    override fun onFilterApplied(selectedItems: List<FilterItem>) {
        val updatedAttributes = ArrayList<AttributeValues>()
        pendingFilter = ValueListFilter()

        for (item in selectedItems) {
            val attrValue = AttributeValues()
            attrValue.aId = item.id
            attrValue.aLabel = item.label
            val selectedAttrList = ArrayList<Values>()
            val allAttrList = ArrayList<Values>()

            // A parent with null children yields an attribute with two empty lists instead of
            // failing.
            val children = item.children ?: emptyList()
            for (child in children) {
                val valuesObj = Values()
                // A selected child's Values object goes into both lists, while an unselected one
                // goes only into allAttrList; children A (selected) and B give selected [A] and
                // all [A, B].
                if (child.selected) {
                    valuesObj.id = child.id
                    valuesObj.name = child.label
                    selectedAttrList.add(valuesObj)
                }
                valuesObj.id = child.id
                valuesObj.name = child.label
                allAttrList.add(valuesObj)
            }

            attrValue.selectedAttributeList = selectedAttrList
            attrValue.attributeList = allAttrList
            updatedAttributes.add(attrValue)
        }

        pendingFilter?.attributeList = updatedAttributes
        // The host gets the rebuilt list even if closing the fragment below fails.
        filterSource?.onFilterUpdated(updatedAttributes)

        // Closing relies on the activity being HomeActivity; any other activity makes the cast
        // throw, the exception is only printed and the fragment stays open.
        try {
            val homeActivity = requireActivity() as HomeActivity
            homeActivity.closeFragment(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createViewModel(): SplashViewModel {
        return SplashViewModel(FullViewRepository(ApiClientProvider.get()))
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FilterBinding {
        return FilterBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FilterBinding).titleBarFilter.setTitleBarListener(this)
        (binding as FilterBinding).titleBarFilter.setTitleBarHeading("Filter")
        (binding as FilterBinding).titleBarFilter.setRightButton(AMSTitleBar.RightButtonType.NONE)

        try {
            if(filterSource != null){
                // filter holds the host's copy object itself, while filterCopy is a separate deep
                // copy taken from it.
                val sourceFilter = filterSource!!.getFilterCopy()
                filter = sourceFilter
                filterCopy = sourceFilter.deepCopy()
            }

            val localFilter = filter
            if (localFilter != null) {
                // Attach listener before building the items
                (binding as FilterBinding).categoryItems.setFilterListener(this)
                // A null attributeList makes this throw; the catch below prints it and no items
                // are built.
                buildAttributeItems(localFilter.attributeList!!)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Re-reads the host's live filter through getFilter rather than its copy, rebuilds the items
     * from it and then refreshes the filterCopy snapshot.
     */
    fun applyFilter(){
        if(filterSource != null){
            filter = filterSource!!.getFilter()
        }
        buildAttributeItems(filter?.attributeList!!)
        filterCopy = filter!!.deepCopy()
    }

    fun buildAttributeItems(attributeList: ArrayList<AttributeValues>) {
        try {
            val attrMap = mutableMapOf<String, AttributeValues>()
            for (attr in attributeList) {
                val aId = attr.aId
                if (aId != null) {
                    attrMap[aId] = attr
                }
            }

            val items = ArrayList<FilterItem>()

            for (attr in attributeList) {
                val parentItem = FilterItem(
                    id = attr.aId,
                    label = attr.aLabel
                )
                attr.selectedAttributeList.size

                val childrenList = ArrayList<FilterItem>()

                // A child counts as selected when any entry in selectedAttributeList has the same
                // id.
                for (child in attr.attributeList) {
                    val childItem = FilterItem(
                        id = child.id,
                        label = child.name,
                        selected = attr.selectedAttributeList.any { it.id == child.id }
                    )
                    childrenList.add(childItem)
                }

                parentItem.children = childrenList

                val localFilter = filter
                if (localFilter != null) {
                    // The tag and category parents are skipped only after their children are
                    // built, and only when the matching form flag is set on the current filter.
                    if (localFilter.isFormTags && attr.aId == "post_tag") {
                        continue // Skip this item
                    }
                    if (localFilter.isFormCategory && attr.aId == "category") {
                        continue // Skip this item
                    }
                }

                items.add(parentItem)
            }

            // When every attribute is skipped or the list is empty, the view keeps whatever items
            // it showed before.
            if(items.size > 0) {
                (binding as FilterBinding).categoryItems.filterItems = items.toList()
                (binding as FilterBinding).categoryItems.refreshItems()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTitleBarLeftClick(type: AMSTitleBar.LeftButtonType) {
        handleLeftButtonClick(type, this)
    }

    override fun onTitleBarRightClick(type: AMSTitleBar.RightButtonType) {
        applyFilter()
    }

    /**
     * Throws if filter has been set to null, for example by a host returning null.
     */
    override fun getFilter(): ValueListFilter {
        return filter!!
    }

    override fun getFilterCopy(): ValueListFilter {
       return filterCopy!!
    }

    override fun onFilterUpdated(attributeValues: ArrayList<AttributeValues>) {

    }
    override fun onReset() {

    }

    override fun onFilterReset() {

    }
    override fun onQueryChanged(newQuery: String) {

    }

    override fun onApplyClicked() {
        applyFilter()
    }
}
