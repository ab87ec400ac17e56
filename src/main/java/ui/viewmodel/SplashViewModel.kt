/*
 * Holds the data for the splash and content screens. Each getX method launches a one-shot helper
 * that calls FullViewRepository and writes the PageResult into the matching LiveData for the UI to
 * observe. The helpers read repository and the LiveData fields directly from this instance. The
 * two paged flows, posts and tags, share the headers map and the listener.
 */
package ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import app.bnabusinessdirectory.android.network.response.Categories
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.bnabusinessdirectory.android.network.response.InitApiResponse
import app.bnabusinessdirectory.android.network.response.MasterTokenResponse
import app.bnabusinessdirectory.android.network.response.Tags
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse
import app.bnabusinessdirectory.android.ui.adapters.PostPagingSource
import app.bnabusinessdirectory.android.ui.adapters.TagspagingSource

import app.data.PageResult

import app.repository.FullViewRepository

import listeners.SplashListener

import kotlinx.coroutines.launch

class SplashViewModel(val repository: FullViewRepository):ViewModel() {
    /**
     * Set only through setListener, and both paging source factories below dereference it with !!.
     */
    private var listener: SplashListener? = null

    val masterTokenLiveData = MutableLiveData<PageResult<MasterTokenResponse>>()
    val settingsLiveData = MutableLiveData<PageResult<SettingsResponse>>()
    val initApiLiveData = MutableLiveData<PageResult<InitApiResponse>>()
    val postsLiveData = MutableLiveData<PageResult<GetAllPagesResponseList>>()
    val postDetailsLiveData = MutableLiveData<PageResult<GetAllPagesResponseList>>()
    val allPagesLiveData = MutableLiveData<PageResult<List<GetAllPagesResponseList>>>()
    val pagesDetailsLiveData = MutableLiveData<PageResult<GetAllPagesResponseList>>()
    val categoriesLiveData = MutableLiveData<PageResult<List<Categories>>>()
    val tagsLiveData = MutableLiveData<PageResult<List<Tags>>>()
    val tagsSearchLiveData = MutableLiveData<PageResult<List<Tags>>>()

    /**
     * Both factories read this property each time they build a source. A map assigned later is
     * therefore used by sources created afterwards.
     */
    var headers = HashMap<String, String>()

    /**
     * With pageSize 2, each later load asks for 2 items. Paging's default initial load is three
     * times that, so 6. cachedIn keeps loaded pages across configuration changes.
     */
    val postsFlow = Pager(PagingConfig(pageSize = 2)) {
        PostPagingSource(repository, headers, listener!!)
    }.flow.cachedIn(viewModelScope)

    val tagsFlow = Pager(PagingConfig(pageSize = 2)) {
        TagspagingSource(repository, headers, listener!!)
    }.flow.cachedIn(viewModelScope)



    fun getSettings(masterToken:String) {
        // viewModelScope runs on the main dispatcher, so the helper's LiveData.value assignment
        // happens on the main thread. The work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            GetSettingsCoroutine(viewModel=this@SplashViewModel, token = masterToken).run()
        }
    }

    fun getToken() {
        viewModelScope.launch {
            GetTokenCoroutine(viewModel=this@SplashViewModel).run()
        }
    }

    fun getInitApi(masterToken: String) {
        viewModelScope.launch { GetInitApiCoroutine(this@SplashViewModel, masterToken).run() }
    }

    fun getAllPages(masterToken: String) {
        viewModelScope.launch { GetAllPagesCoroutine(this@SplashViewModel, masterToken).run() }
    }

    fun getAllCategories(masterToken: String) {
        viewModelScope.launch { GetAllCategoriesCoroutine(this@SplashViewModel, masterToken).run() }
    }

    fun getAllTagsSearch(masterToken: String, params: Map<String, String>) {
        viewModelScope.launch { GetAllTagsSearchCoroutine(this@SplashViewModel, masterToken, params).run() }
    }

    fun getPagesDetails(id: String, slug: String) {
        viewModelScope.launch { GetPagesDetailsCoroutine(this@SplashViewModel, id, slug).run() }
    }

    fun getPostDetails(id: String, slug: String) {
        viewModelScope.launch { GetPostDetailsCoroutine(this@SplashViewModel, id, slug).run() }
    }

    /**
     * Must be called before postsFlow or tagsFlow is collected, because their source factories use
     * listener!!.
     */
    fun setListener(listener: SplashListener) {
        this.listener = listener
    }
}
