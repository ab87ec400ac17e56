package app.bnabusinessdirectory.android.network.models

import app.bnabusinessdirectory.android.network.response.Values
import com.google.gson.Gson

/** The filter of a post list; isFormTags/isFormCategory mark a list opened from a tag or a category. */
class ValueListFilter(
    var attributeList: ArrayList<AttributeValues>? = null,
    var isFormTags: Boolean = false,
    var isFormCategory: Boolean = false
) {
    fun deepCopy(): ValueListFilter = Gson().let { it.fromJson(it.toJson(this), ValueListFilter::class.java) }
}

/** One filter attribute (aId e.g. "category" or "post_tag"), its values and the chosen ones. */
class AttributeValues(
    var aId: String? = null,
    var aLabel: String? = null,
    var attributeList: ArrayList<Values> = ArrayList(),
    var selectedAttributeList: ArrayList<Values> = ArrayList()
)
