/*
 * Runs tag requests in viewModelScope and posts each result to one of two LiveData streams, one
 * for the plain list and one for a search. Both streams go through load and the same repository
 * call.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bnabusinessdirectory.android.network.response.Tags
import app.data.PageResult
import app.repository.FullViewRepository
import kotlinx.coroutines.launch
import listeners.PagesListener

/** Loads the tags; a failed load gives an empty list and tells the listener onDataCleared. */
class TagsViewModel(val repository: FullViewRepository) : ViewModel() {
    /**
     * Optional; until it is set, failures are not reported.
     */
    private var listener: PagesListener? = null

    /** Query params of getAllTags, e.g. "search". */
    var headers = HashMap<String, String>()

    /**
     * Fed by getAllTags with headers as params; tagsSearchLiveData is fed by getAllTagsSearch.
     */
    val tagsLiveData = MutableLiveData<List<Tags>>()
    val tagsSearchLiveData = MutableLiveData<List<Tags>>()

    fun setValueListener(listener: PagesListener) {
        this.listener = listener
    }

    fun getAllTags(token: String) = load(tagsLiveData, token, headers)

    fun getAllTagsSearch(token: String, params: Map<String, String>) = load(tagsSearchLiveData, token, params)

    private fun load(liveData: MutableLiveData<List<Tags>>, token: String, params: Map<String, String>) {
        viewModelScope.launch {
            // The params are copied into a new HashMap before the request.
            val result = repository.getAllTagsSearch(token, HashMap(params))
            // Any result other than Success sets an empty list and fires onDataCleared;
            // viewModelScope runs this on the main thread, as setValue requires.
            liveData.value = (result as? PageResult.Success)?.data ?: emptyList<Tags>().also { listener?.onDataCleared() }
        }
    }
}
