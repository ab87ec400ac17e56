/*
 * Shows a nested list of published pages, either fetched through the view model or, when opened
 * from a parent entry, taken from the shared SettingsManager cache. onViewCreated binds the list
 * view, reads the arguments and observes allPagesLiveData. A successful result is turned back into
 * JSON, saved in shared preferences under "getPages", and parsed by loadPagesFromJson. That method
 * files each published page by level through indexPageByLevel, links children to parents with
 * buildPageTree and hands the root level to the list view. Tapping an entry opens FullViewFragment
 * with the page content, while tapping its arrow puts that entry's children in the cache and
 * pushes a new PageListFragment that reads them.
 */
package app.fullview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.edit
import androidx.viewbinding.ViewBindings
import app.bnabusinessdirectory.android.R
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import ads.AdManager
import base.BaseFragment
import com.appmysite.baselibrary.custompages.AMSPageListComposeView
import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.ApiClientProvider
import app.data.PageResult
import app.data.SettingsManager
import databinding.PageListBinding
import app.repository.FullViewRepository
import app.pages.g0_2
import app.pages.h0_2
import app.pages.u_2
import utils.ComposeFlags
import app.utils.shimmerEffect
import ui.viewmodel.SplashViewModel

/**
 * Passes itself to setPageListener in onViewCreated, so the overrides below run when the list view
 * calls back.
 */
class PageListFragment : BaseFragment<SplashViewModel, PageListBinding>(), u_2 {

    // region Variables
    var masterToken: String? = null
    /**
     * Both ad containers are taken from the list view in onViewCreated; being lateinit, reading
     * them before that throws.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Assigned inside the try block near the end of onViewCreated.
     */
    lateinit var adView: AdManager
    /**
     * Filled only on the fromPages path, from the children that F stored in the cache.
     */
    var pageItems: List<AMSPageListValue>? = null
    /**
     * Published pages keyed by id, rebuilt on each load and copied into the shared cache; g opens
     * a page only if its id is here.
     */
    var pageList: HashMap<String, GetAllPagesResponseList> = hashMapOf()
    /**
     * Flat list of every item that indexPageByLevel filed, in response order.
     */
    var allItems: ArrayList<AMSPageListValue> = ArrayList()
    /**
     * Level-0 items handed to the list view after the tree is built.
     */
    var rootItems: ArrayList<AMSPageListValue> = ArrayList()
    /**
     * Level to items at that level; filled by indexPageByLevel and walked from the deepest level
     * by buildPageTree.
     */
    var itemsByLevel: HashMap<Int, ArrayList<AMSPageListValue>> = hashMapOf()

    /**
     * Passed along with every list given to the list view; its a is set to "1" in onViewCreated.
     */
    val pageState = g0_2()

    /**
     * When true, showComposeContent swaps the progress bar for the Compose shimmer placeholder.
     */
    val useCompose: Boolean = ComposeFlags.ENABLE_PAGE_LIST

    // endregion


    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): PageListBinding {
        val view = inflater.inflate(R.layout.fragment_page_list_compose, parent, false)
        // id always holds the child being checked, so the exception names the first missing view;
        // if custAllPagesView is absent, the message names R.id.custAllPagesView.
        var id = R.id.composeShimmer
        val composeShimmer = ViewBindings.findChildViewById<ComposeView>(view, R.id.composeShimmer)
        if (composeShimmer != null) {
            id = R.id.custAllPagesView
            val custAllPagesView =
                ViewBindings.findChildViewById<AMSPageListComposeView>(view, R.id.custAllPagesView)
            if (custAllPagesView != null) {
                id = R.id.progressBar
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                if (progressBar != null) {
                    // The layout root must be a FrameLayout, or this cast throws.
                    return PageListBinding(view as FrameLayout, composeShimmer, custAllPagesView, progressBar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds the view model on a FullViewRepository over the service from ApiClientProvider.
     */
    override fun createViewModel(): SplashViewModel {
        val apiService = ApiClientProvider.get()

        return SplashViewModel(FullViewRepository(apiService))
    }

    /**
     * Left title bar button; the handling is passed to handleLeftButtonClick with this fragment.
     */
    override fun a(b: AMSTitleBar.LeftButtonType) {
        Log.d("CustomApp", "Left button clicked")
        handleLeftButtonClick(b, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared so that a recreated view starts with no items left from the previous one.
        pageList = hashMapOf()
        allItems = arrayListOf()
        rootItems = arrayListOf()
        itemsByLevel = hashMapOf()

        // Must run before the ad block at the end, which reads these lateinit fields.
        adTopView = binding.custAllPagesView.getTopAdView()
        adBottomView = binding.custAllPagesView.getBottomAdView()

        var isComingFromPosts = false

        try {
            binding.custAllPagesView.setTitleHeading("Pages")

            val bundle = arguments

            // With null arguments the !! throws and the outer catch skips the listener setup and
            // the cache path; isComingFromPosts stays false, so pages are still fetched.
            if (bundle?.getBoolean("fromBottom")!!) {
                // Needs the host to be HomeActivity; the menu button shows only when that activity
                // enables it.
                if ((requireActivity() as HomeActivity).isMenuEnabled()) {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.custAllPagesView.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            }

            binding.custAllPagesView.setPageListener(this)
            pageState.a = "1"

            try {
                if (bundle.containsKey("postTitle")) {
                    bundle.getString("postTitle")?.let {
                        binding.custAllPagesView.setTitleHeading(
                            it
                        )
                    }
                }
                // True only when the key is present and, on the next step, its value is true; any
                // other case keeps the network path below.
                isComingFromPosts = bundle.containsKey("fromPages")

                if (isComingFromPosts) {
                    isComingFromPosts = bundle.getBoolean("fromPages")

                    if (isComingFromPosts) {
                        if (SettingsManager.instance == null) {
                            SettingsManager.instance = SettingsManager()
                        }
                        val settingsManager = SettingsManager.instance!!
                        // If either cache is null, the !! throws into the inner catch, but
                        // isComingFromPosts is already true, so no fetch is started.
                        pageList = settingsManager.cachedPageList!!
                        if (SettingsManager.instance == null) {
                            SettingsManager.instance = SettingsManager()
                        }
                        val itemsSettingsManager = SettingsManager.instance!!
                        pageItems = itemsSettingsManager.cachedPageItems!!

                        // The cached children go straight to the list view without parsing again.
                        @Suppress("UNCHECKED_CAST")
                        binding.custAllPagesView.r(
                            pageItems as MutableList<AMSPageListValue>,
                            pageState
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Every outcome, success or not, hides the progress bar and shimmer afterwards.
        viewModel.allPagesLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PageResult.Success -> {
                    try {
                        // The response is stored as JSON and parsed through the same path that
                        // reads a stored JSON string.
                        val responseString = Gson().toJson(state.data)
                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        ).edit {
                            putString("getPages", responseString)
                        }
                        loadPagesFromJson(this, responseString)
                    } catch (e: Exception) {
                        // A failure while storing or parsing takes the same path as a failed
                        // result.
                        defaultInt
                        binding.custAllPagesView.t()
                    }
                }

                is PageResult.Failure -> {
                    defaultInt
                    binding.custAllPagesView.t()
                }

                else -> {
                    defaultInt
                    binding.custAllPagesView.t()
                }
            }
            binding.progressBar.visibility = View.GONE
            binding.composeShimmer.visibility = View.GONE
        }

        // Only a list opened without fromPages loads from the network; child lists depend on the
        // cache.
        if (!isComingFromPosts) {
            // A missing key yields "0", which is not empty, so the fetch still runs; only a stored
            // empty string skips it.
            masterToken =
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("masterToken", "0").toString()

            if (masterToken!!.isNotEmpty()) {
                // Shows the placeholder before the connectivity check; fetchPagesIfOnline shows it
                // again when online.
                showComposeContent()
                fetchPagesIfOnline(masterToken!!)
            }
        }

        try {
            // The whole ad setup sits in one try, so a failure here leaves the page list
            // untouched.
            adView = AdManager(requireActivity())
            if (adView.isEnabled()) {
                // Reads the late-initialized ad properties; fails if one of them was never set
                adView
                adTopView
                adBottomView
            } else {
                if (SettingsManager.instance == null) {
                    SettingsManager.instance = SettingsManager()
                }
                val settingsManager = SettingsManager.instance!!
                val settingsResponse = settingsManager.loadSettings(
                    requireContext()
                )

                if (settingsResponse != null) {
                    val pageListsToggle = if (settingsResponse.app_monetization?.android != null) {
                        settingsResponse.app_monetization?.android?.pageListsToggle
                    } else {
                        null
                    }

                    if (pageListsToggle != null) {
                        // isShow is true only when the toggle equals 0; a toggle of 1 gives false
                        // and the ad lookup goes on, a toggle of 0 stops it.
                        val isShow =
                            settingsResponse.app_monetization?.android != null && settingsResponse.app_monetization?.android?.pageListsToggle != null && settingsResponse.app_monetization?.android?.pageListsToggle == 0

                        if (!isShow) {
                            val pageListsAds =
                                if (settingsResponse.app_monetization?.android != null) {
                                    settingsResponse.app_monetization?.android?.pageListsAds
                                } else {
                                    null
                                }

                            if (pageListsAds != null) {
                                val adCount =
                                    if (settingsResponse.app_monetization?.android?.pageListsAds != null) {
                                        settingsResponse.app_monetization?.android?.pageListsAds?.size
                                    } else {
                                        null
                                    }

                                // Cannot be null here, since pageListsAds was checked just above.
                                if (adCount!! > 0) {
                                    val unit = settingsResponse.app_monetization?.android?.pageListsAds?.get(
                                        0
                                    )?.ad_unit_id

                                    // Only the first ad entry is looked at, and only if its unit
                                    // id is non-empty.
                                    if (!(unit == null || unit.isEmpty())) {
                                        val firstAd = settingsResponse.app_monetization?.android?.pageListsAds!![0]
                                        val adId = firstAd.ad_unit_id!!
                                        // A null position throws and lands in the catch below.
                                        val position =
                                            firstAd.ad_position!!
                                        val topAdView = binding.custAllPagesView.getTopAdView()
                                        val bottomAdView =
                                            binding.custAllPagesView.getBottomAdView()
                                        requireContext()
                                        // The first entry's id and position are read and logged.
                                        Log.d("CustomApp", "No Ad---- $adId ---- $position ")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes into the given fragment's fields rather than building new state to return.
     */
    fun loadPagesFromJson(
        fragment: PageListFragment,
        responseString: String
    ) {
        try {
            // The TypeToken keeps the element type, so Gson yields GetAllPagesResponseList objects
            // and not plain maps.
            val groupListType = object : TypeToken<Collection<GetAllPagesResponseList?>?>() {}.type
            val gson = Gson()

            val pageResponseList: Collection<GetAllPagesResponseList> =
                gson.fromJson(responseString, groupListType)

            // Cleared so that a second successful result does not add pages twice.
            fragment.pageList = hashMapOf()
            fragment.allItems = arrayListOf()
            fragment.rootItems = arrayListOf()
            fragment.itemsByLevel = hashMapOf()

            for (index in 0 until pageResponseList.size) {
                val pageResponse = pageResponseList.elementAt(index)

                // Only pages whose status contains "publish" reach the map and the tree; a
                // published page with a null id throws and the catch ends the load before anything
                // is shown.
                if (pageResponse.status != null && pageResponse.status.contains("publish")) {
                    fragment.pageList[pageResponse.id!!] = pageResponse
                    fragment.indexPageByLevel(pageResponse, 0)
                }
            }

            if (SettingsManager.instance == null) {
                SettingsManager.instance = SettingsManager()
            }
            val settingsManager = SettingsManager.instance!!
            // Shared so that child lists and g can find page records by id.
            settingsManager.cachedPageList = fragment.pageList
            // Linking happens before the roots are collected, so each root already carries its
            // children.
            fragment.buildPageTree()

            //Root Item
            itemsByLevel[0]?.forEach { root ->
                rootItems.add(root)
            }

            // Roots go to the list view together with pageState.
            fragment.binding.custAllPagesView.r(rootItems, fragment.pageState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Moves up one level at a time until the page's own level is reached, then files the page under it
    // (a page without a level, or with a negative one, under none)
    fun indexPageByLevel(pageModel: GetAllPagesResponseList, level: Int) {
        try {
            val newItem = AMSPageListValue()

            // An item is built and added to allItems only once the level matches, so each page is
            // filed at most once.
            if (pageModel.level == level) {
                newItem.a = pageModel.title
                newItem.b = pageModel.id
                newItem.c = pageModel.parent
                allItems.add(newItem)

                var itemsAtLevel = ArrayList<AMSPageListValue>()
                try {
                    // Reuses the list for this level, or starts a new one when the level is first
                    // seen.
                    if (itemsByLevel.containsKey(level)) {
                        itemsAtLevel = itemsByLevel[level]!!
                    }
                    itemsAtLevel.add(newItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Writing it back is needed when the list was newly created.
                itemsByLevel[level] = itemsAtLevel
                return
            } else if ((pageModel.level ?: -1) > level) {
                // For a page at level 2, the call with 0 recurses to 1, then to 2, where it
                // matches and is filed under key 2.
                indexPageByLevel(pageModel, level + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Attaches every page to its parent on the level above, starting from the deepest level
    fun buildPageTree() {
        try {
            // Levels are expected to run from 0 to size-1 without gaps; with levels 0, 1 and 2 the
            // loop visits 2 and then 1, while a missing level makes the !! lookup throw and
            // linking stops at the catch.
            for (level in itemsByLevel.size - 1 downTo 1) {
                val itemsAtLevel = itemsByLevel[level]!!
                val itemsAtHigherLevel = itemsByLevel[level - 1]!!
                for (indexItem in itemsAtLevel) {
                    Log.d("CustomApp", "Level Parent ID------- ${indexItem.c}")
                    val id = indexItem.c
                    for (parent in itemsAtHigherLevel.indices) {
                        // A child matches a parent when the child's c equals the parent's b, so a
                        // page is attached to every item on the level above that shares that id.
                        if (itemsAtHigherLevel[parent].b == id) {
                            val parentPages = itemsAtHigherLevel[parent]
                            val children = parentPages.d
                            if (children != null) {
                                if (children.isNotEmpty()) {
                                    // Copies the existing children into a new list and appends
                                    // this child.
                                    val childrenList = ArrayList<AMSPageListValue>()
                                    @Suppress("UNCHECKED_CAST")
                                    childrenList.addAll(children as MutableList<AMSPageListValue>)
                                    childrenList.add(indexItem)
                                    parentPages.d = childrenList
                                }
                            } else {
                                // The first child becomes a single-element list.
                                parentPages.d = listOf(indexItem)
                                itemsAtHigherLevel[parent] = parentPages
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These listener callbacks do nothing here.
     */
    override fun onPageListReset() {

    }

    override fun P() {

    }

    override fun onPageListHidden() {

    }

    /**
     * Opens the detail screen only for pages present in pageList. The page's HTML is passed as
     * DataUrl and its id as pageId, and the full page record goes into the shared cache.
     */
    override fun g(item: AMSPageListValue) {

        if (pageList.containsKey(item.b)) {
            val pageResponse = pageList[item.b]!!
            val details = FullViewFragment()
            val bundle = Bundle()
            if (SettingsManager.instance == null) {
                SettingsManager.instance = SettingsManager()
            }
            val settingsManager = SettingsManager.instance!!
            // Throws if the cache was never filled, for example when no load has succeeded yet.
            val cachedPageList = settingsManager.cachedPageList!!
            if (cachedPageList.size == 0) {
                val hashMap: HashMap<String, GetAllPagesResponseList> = hashMapOf()
                hashMap[item.b!!] = pageResponse
            } else {
                cachedPageList[item.b!!] = pageResponse
            }
            bundle.putString("pageId", item.b)
            bundle.putString("DataUrl", pageResponse.content)
            details.arguments = bundle
            // Pushes the detail screen through the base class.
            addFragment(details)
        }
    }

    /**
     * Arrow tap: acts only for entries with at least one child; the children are cached before the
     * new fragment is created, since its onViewCreated reads them from there.
     */
    override fun F(positionItem: AMSPageListValue) {
        Log.d("CustomApp", "Arrow clicked")
        // This local hides the field of the same name; it holds only this entry's children.
        val allItems = positionItem.d
        if (allItems != null) {
            if (allItems.isNotEmpty()) {
                if (SettingsManager.instance == null) {
                    SettingsManager.instance = SettingsManager()
                }
                val settingsManager = SettingsManager.instance!!
                settingsManager.cachedPageItems = positionItem.d!!
                val details = PageListFragment()
                val bundle = Bundle()
                // fromPages makes the new fragment take the cache path and skip the fetch, and
                // postTitle replaces its heading.
                bundle.putBoolean("fromPages", true)
                bundle.putString("postTitle", positionItem.a)
                details.arguments = bundle
                addFragment(details)
            }
        }
    }

    /**
     * Sets the list view's shimmer content and fetches again with the stored token; when
     * masterToken is null, as on the fromPages path, no fetch happens.
     */
    override fun d() {
        val shimmerView = binding.custAllPagesView.G
        shimmerView!!.setContent(h0_2.a_5)
        masterToken?.let { fetchPagesIfOnline(it) }
    }

    /**
     * Counts as online only when the active network has Wi-Fi or cellular transport; no active
     * network, or any other transport, is treated as offline.
     */
    fun fetchPagesIfOnline(masterToken: String) {
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        val isOnline = capabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } ?: false

        if (isOnline) {
            showComposeContent()
            val viewModel = viewModel
            // The result comes back through the allPagesLiveData observer set up in onViewCreated.
            viewModel.getAllPages(masterToken)
        } else {
            // Offline: the observer is never triggered, so the loaders are hidden here instead.
            binding.custAllPagesView.u()
            binding.progressBar.visibility = View.GONE
            binding.composeShimmer.visibility = View.GONE
        }
    }

    @Composable
    fun renderSpacer() {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(2))
                .background(Color.LightGray)
                .size(300.dp, 40.dp)
                .shimmerEffect()
        )
    }

    @Composable
    fun renderPageListContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(20.dp)
        ) {
            Column {
                renderSpacer()
                Spacer(modifier = Modifier.padding(24.dp))
                renderSpacer()
                Spacer(modifier = Modifier.padding(24.dp))
                renderSpacer()
                Spacer(modifier = Modifier.padding(24.dp))
                renderSpacer()
                Spacer(modifier = Modifier.padding(24.dp))
                renderSpacer()
                Spacer(modifier = Modifier.padding(24.dp))
                renderSpacer()
                Spacer(modifier = Modifier.padding(4.dp))
            }
        }
    }

    /**
     * The progress bar is shown first; with useCompose true it is hidden again at once and the
     * shimmer column is drawn instead.
     */
    fun showComposeContent() {
        binding.progressBar.visibility = View.VISIBLE
        if (useCompose) {
            binding.progressBar.visibility = View.GONE
            binding.composeShimmer.visibility = View.VISIBLE
            binding.composeShimmer.setContent {
                renderPageListContent()
            }
        }
    }

    companion object {
        @JvmField
        val defaultInt: Int = 0
    }
}
