/*
 * Shows post categories in one of three modes picked from the argument bundle: the root of a
 * hierarchy fetched from the server, one level of children handed over by a parent screen, or a
 * title search over a locally cached copy. In fetch mode indexCategory flattens the categories
 * into PageListItem objects grouped by level. linkChildItems links them into a tree, the result is
 * cached, and showPageList renders the sorted level-0 items. loadSettings builds the
 * displaySettings style that showPageList and onItemClick read. A tap opens either another
 * instance of this fragment for the children, passed through SettingsManager.categoryPageList, or
 * a PostListFragment.
 */
package app.fullview

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import base.BaseFragment
import app.bnabusinessdirectory.android.network.response.Categories
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import app.category.compose.AspectRatioOvalOutline
import app.category.compose.CategoryContentLayout
import app.category.compose.NoInternetPlaceholder
import app.category.compose.NoPostPlaceholder
import app.category.compose.CategoryListener
import app.color.ColorParser
import app.theme.TextColorModel
import titlebar.TitleBarListener
import app.databinding.FragmentPostCategoryComposeBinding
import app.pages.PageListItem
import app.repository.FullViewRepository
import app.data.ApiClientProvider
import app.data.PageResult
import app.data.SettingsManager
import app.utils.ColorConverter
import app.utils.shimmerEffect
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.launch
import ui.viewmodel.SplashViewModel
import android.util.Log

/**
 * Acts as its own CategoryListener for the category view and TitleBarListener for the title bar;
 * both are registered in onViewCreated, and the page listener again after each showPageList.
 */
class PostCategoryComposeFragment :
    BaseFragment<SplashViewModel, FragmentPostCategoryComposeBinding>(), CategoryListener,
    TitleBarListener {
    /**
     * Read from shared preferences; the default "0" and an empty value both mean no token, and
     * then no fetch is started.
     */
    private var masterToken: String? = null
    /**
     * Children handed over by the parent screen through SettingsManager.categoryPageList when this
     * screen is opened with fromCategory.
     */
    private var pageList: List<PageListItem>? = null
    /**
     * Set only from the bundle, and only when saved settings load; when true the right button is
     * hidden and the cached list is filtered instead of fetched.
     */
    private var fromSearch = false
    /**
     * Top-level response categories keyed by id, rebuilt on every successful fetch; a null id
     * throws and aborts that rebuild.
     */
    private var categoriesById = HashMap<String, Categories>()
    /**
     * Every indexed item across all levels in visit order; after linking it is written to shared
     * preferences and SettingsManager as the search cache.
     */
    private var flatCategories = ArrayList<PageListItem>()
    /**
     * Level-0 items collected after linking, sorted with CategoryComparator when there are two or
     * more.
     */
    private var rootItems = ArrayList<PageListItem>()
    /**
     * Level to (category id to item); linkChildItems expects the keys to run from 0 upward without
     * gaps.
     */
    private var itemsByLevel = HashMap<Int, HashMap<String, PageListItem>>()
    /**
     * Matched case-insensitively against titles; an empty value matches every cached category, and
     * null skips the search so the view keeps its current content.
     */
    private var searchValue: String? = ""

    override fun createViewModel(): SplashViewModel {
        return SplashViewModel(FullViewRepository(ApiClientProvider.get()))
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPostCategoryComposeBinding {
        return FragmentPostCategoryComposeBinding.inflate(inflater, container, false)
    }

    /**
     * Replaced by a fresh CategoryStyle on each loadSettings call; until the first call it holds
     * the CategoryStyle defaults, which onItemClick would then use.
     */
    private var displaySettings = app.category.compose.CategoryStyle()

    /**
     * When true, the XML progress bar is hidden right after being shown and the Compose shimmer
     * placeholder takes its place.
     */
    private val composeEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        binding!!.custAllPagesView.setPageListener(this)

        val settingsManager = SettingsManager.instance ?: SettingsManager().also {
            SettingsManager.instance = it
        }
        settingsManager.loadSettings(requireContext())

        var categoryTitle: String? = null
        var fromCategory = false

        // The heading defaults to "Category" and is replaced by postTitle when the bundle carries
        // a non-null one.
        try {
            binding!!.titleBarPage.setTitleBarHeading("Category")
            binding!!.titleBarPage.setTitleBarListener(this)
            if (bundle?.containsKey("postTitle") == true) {
                categoryTitle = bundle.getString("postTitle")
                if (categoryTitle != null) {
                    binding!!.titleBarPage.setTitleBarHeading(categoryTitle)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            // Child mode: the list comes from SettingsManager, written by the parent screen's
            // openSubCategories just before this fragment was added. A null stored list throws
            // before anything is shown; a null title throws after the list is shown, leaving the
            // heading set above.
            if (bundle != null && bundle.containsKey("fromCategory")) {
                fromCategory = bundle.getBoolean("fromCategory")
                val title = bundle.getString("categoryTitle")
                if (fromCategory) {
                    val sm = SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }
                    pageList = sm.categoryPageList!!
                    showPageList(pageList!!)
                    binding!!.titleBarPage.setTitleBarHeading(title!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val settingsManagerRight = SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }
        val response = settingsManagerRight.loadSettings(requireContext())
        // Without saved settings, neither the right button nor the fromSearch and searchValue
        // arguments are applied, so search mode cannot start.
        if (response != null) {
            if (response.categorySettings != null) {
                val showSearchInHeader = response.categorySettings!!.showSearchInHeader
                // Only the value 1 shows the search button; null or any other value hides it.
                val isSearch = showSearchInHeader != null && showSearchInHeader == 1
                if (isSearch) {
                    binding!!.titleBarPage.setRightButton(AMSTitleBar.RightButtonType.SEARCH)
                } else {
                    binding!!.titleBarPage.setRightButton(AMSTitleBar.RightButtonType.NONE)
                }
            }

            try {
                if (bundle != null) {
                    if (bundle.containsKey("fromSearch")) {
                        fromSearch = bundle.getBoolean("fromSearch")
                    }
                    if (bundle.containsKey("searchValue")) {
                        searchValue = bundle.getString("searchValue")
                    }
                    // Search results never show the search button, whatever the settings say.
                    if (fromSearch) binding!!.titleBarPage.setRightButton(AMSTitleBar.RightButtonType.NONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Search mode works only from the cache written by an earlier successful fetch; no network
        // request is made here.
        if (fromSearch) {
            val settingsManager = SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }
            val context = requireContext()
            // load the cached categories once
            if (settingsManager.categoriesData == null) {
                val categoriesJson = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("categoriesData", "0").toString()
                val gson = Gson()
                // The getString default "0" marks a missing entry; categoriesData then stays null,
                // the filter below yields null and the no-post view is shown.
                if (categoriesJson != "0") {
                    settingsManager.categoriesData =
                        gson.fromJson(categoriesJson, object : TypeToken<List<PageListItem>>() {}.type)
                }
            }

            if (searchValue != null) {
                val cachedCategories = settingsManager.categoriesData
                // Example: searchValue "Sho" lowercases to "sho" and matches a title "Shoes &
                // Bags"; a null title is treated as empty and matches only an empty search value.
                val searchList = cachedCategories?.filter {
                    (it.title ?: "")
                        .lowercase(Locale.ROOT)
                        .contains(searchValue!!.lowercase(Locale.ROOT))
                }
                Log.d("CustomApp", "Inside ---- " + searchList?.size)
                if (searchList != null && searchList.isNotEmpty()) {
                    showPageList(searchList)
                } else {
                    binding!!.custAllPagesView.showNoPostView()
                }
            }
        } else if (!fromCategory) {
            val sharedPrefs = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            )
            masterToken = sharedPrefs.getString("masterToken", "0").toString()

            // Only a usable token starts the fetch, but the observer below is registered either
            // way.
            if ((masterToken?.length ?: 0) > 0 && masterToken != "0") {
                val token = masterToken!!
                loadSettings()
                binding!!.progressBar.visibility = View.VISIBLE

                if (composeEnabled) {
                    binding!!.progressBar.visibility = View.GONE
                    binding!!.composeProgressBar.visibility = View.VISIBLE
                    binding!!.composeProgressBar.setContent {
                        renderPlaceholderList()
                    }
                }

                // Only Wi-Fi or cellular transport counts as online. With no active network, or
                // with another transport such as Ethernet, the no-internet placeholder is shown
                // and no request is made.
                val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var success = false
                val network = connectivityManager.activeNetwork
                if (network != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    success = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                }

                if (success) {
                    val viewModel = viewModel
                    // The result is delivered through categoriesLiveData, observed below, not
                    // through this coroutine.
                    viewModel.viewModelScope.launch {
                        viewModel.getAllCategories(token)
                    }
                } else {
                    val customAllPages = binding!!.custAllPagesView
                    val comp = customAllPages.composeView
                    comp?.setContent {
                        NoInternetPlaceholder(customAllPages)(currentComposer, 0)
                    }

                    // Both loading indicators are hidden here since no request is started that
                    // would end them.
                    binding!!.progressBar.visibility = View.GONE
                    binding!!.composeProgressBar.visibility = View.GONE
                }
            }

            try {
                // A missing bundle makes bundle!! throw and a host other than HomeActivity fails
                // the cast; either is caught and leaves the left button unchanged. MENU is set
                // first, then replaced by NONE when the activity reports the menu as disabled.
                if (bundle!!.getBoolean("fromBottom")) {
                    binding!!.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    val homeActivity = requireActivity() as HomeActivity
                    if (homeActivity.isMenuEnabled()) {
                        binding!!.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                    } else {
                        binding!!.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Each emission replaces all indexing state and redraws; both progress indicators are
            // hidden at the end whatever the result.
            viewModel.categoriesLiveData.observe(viewLifecycleOwner) { pageResultAllCategory ->
                if (pageResultAllCategory is PageResult.Success<*>) {
                    // The payload is round-tripped through JSON so whatever type data holds is
                    // re-read as a list of Categories; a mismatch throws, is caught, and nothing
                    // is shown.
                    val json = Gson().toJson(pageResultAllCategory.data)
                    try {
                        val gson1 = Gson()
                        val collectionType = object : TypeToken<Collection<Categories?>?>() {}.type
                        val allCategoryList: List<Categories> = gson1.fromJson(json, collectionType)

                        Log.d("CustomApp", allCategoryList.size.toString() + "e")

                        // Cleared before indexing so a repeated emission does not append to the
                        // previous tree.
                        categoriesById = HashMap()
                        flatCategories = ArrayList()
                        rootItems = ArrayList()
                        itemsByLevel = HashMap()

                        // Each category is indexed starting at level 0, and indexCategory climbs
                        // to the category's own level.
                        for (i in allCategoryList.indices) {
                            val item = allCategoryList[i]
                            categoriesById[item.id!!] = item
                            indexCategory(item, 0)
                        }

                        // Linking must wait until every category is indexed, since a child can be
                        // indexed before its parent.
                        linkChildItems()
                        // Kept for the category search, which filters these without a fetch.
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                            .putString("categoriesData", Gson().toJson(flatCategories)).apply()
                        // Also refreshes the in-memory copy that search mode reads before it falls
                        // back to shared preferences.
                        SettingsManager.instance?.categoriesData = flatCategories

                        // Only level-0 items are shown at the root; deeper ones are reached
                        // through the children set by linkChildItems. With no level-0 items,
                        // showPageList gets an empty list and shows the no-post placeholder.
                        val rootMap: HashMap<String, PageListItem>? = itemsByLevel[0]
                        if (rootMap != null) {
                            for (entry in rootMap.entries) {
                                rootItems.add(entry.value)
                            }
                        }

                        if (rootItems.size > 1) {
                            rootItems.sortWith(CategoryComparator())
                        }

                        showPageList(rootItems)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A network failure and any other failure both end in the no-post view; only
                    // the non-network failure and a result that is neither Success nor Failure
                    // also show the snackbar.
                    if (pageResultAllCategory is PageResult.Failure) {
                        if (pageResultAllCategory.isNetworkError) {
                            binding!!.custAllPagesView.showNoPostView()
                        } else {
                            // throws when the fragment is no longer attached
                            requireActivity()
                            this@PostCategoryComposeFragment.view?.let {
                                Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT).show()
                            }
                        }
                        binding!!.custAllPagesView.showNoPostView()
                    } else {
                        // throws when the fragment is no longer attached
                        requireActivity()
                        this@PostCategoryComposeFragment.view?.let {
                            Snackbar.make(it, "Please try again later!", Snackbar.LENGTH_SHORT).show()
                        }
                        binding!!.custAllPagesView.showNoPostView()
                    }
                }

                binding!!.progressBar.visibility = View.GONE
                binding!!.composeProgressBar.visibility = View.GONE
            }
        }
    }
    // ---------------- PLACEHOLDER LOADING ----------------

    @Composable
    fun renderPlaceholderList() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(20.dp)
        ) {
            // Six grey shimmer bars separated by spacers; padding on an empty Spacer applies to
            // both sides, so padding(24.dp) gives a 48dp gap and padding(8.dp) a 16dp one.
            Column {
                Spacer(modifier = Modifier.padding(8.dp))
                renderShimmerRow()
                Spacer(modifier = Modifier.padding(24.dp))
                renderShimmerRow()
                Spacer(modifier = Modifier.padding(24.dp))
                renderShimmerRow()
                Spacer(modifier = Modifier.padding(24.dp))
                renderShimmerRow()
                Spacer(modifier = Modifier.padding(24.dp))
                renderShimmerRow()
                Spacer(modifier = Modifier.padding(24.dp))
                renderShimmerRow()
                Spacer(modifier = Modifier.padding(4.dp))
            }
        }
    }

    /**
     * One 300 by 20 dp light grey bar with the shimmer effect; clip comes before background, so
     * the fill follows the rounded corners.
     */
    @Composable
    fun renderShimmerRow() {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(2.dp))
                .background(Color.LightGray)
                .size(300.dp, 20.dp)
                .shimmerEffect()
        )
    }

    /**
     * Grid-shaped placeholder of eight 150dp shimmer tiles; the column count follows
     * displaySettings.colCount and falls back to 2 when the settings give none.
     */
    @Composable
    fun renderCategoryGrid() {
        val cols = displaySettings.colCount ?: 2
        Column {
            Spacer(modifier = Modifier.padding(4.dp))
            LazyVerticalGrid(columns = GridCells.Fixed(cols)) {
                items(8) {
                    Box(
                        modifier = Modifier
                            .padding(8.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(Color.LightGray)
                            .size(150.dp)
                            .shimmerEffect()
                    )
                }
            }
        }
    }

    override fun onRetry() {
    }

    override fun onTitleBarLeftClick(button: AMSTitleBar.LeftButtonType) {
        handleLeftButtonClick(button, this)
    }

    override fun onTitleBarRightClick(button: AMSTitleBar.RightButtonType) {
        // Only SEARCH opens anything: a SearchFragment flagged fromSearch and fromPost. Other
        // right buttons are ignored.
        if (button == AMSTitleBar.RightButtonType.SEARCH) {
            addFragment(
                SearchFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("fromSearch", true)
                        putBoolean("fromPost", true)
                    }
                }
            )
            return
        }
    }

    override fun onPageHidden() {
    }

    override fun onSearchTextChanged(text: String?) {
    }

    /**
     * The arrow tries to drill down under any layout; openSubCategories does nothing when the item
     * has no children.
     */
    override fun onArrowClick(positionItem: PageListItem) {
        Log.d("CustomApp", "Arrow click")
        openSubCategories(positionItem)
    }

    override fun onItemClick(positionItem: PageListItem) {
        val categoryListId = positionItem.id

        // A null id throws here, so an item without an id opens nothing.
        val categoryIds = ArrayList<String>()
        categoryIds.add(categoryListId!!)

        val style = displaySettings
        val layoutType = style.uiType
        val categoryTitle = positionItem.title.orEmpty()

        fun hasChildren() = !positionItem.children.isNullOrEmpty()

        // uiType 1 (layout-2, layout-3) and uiType 0 with isInverted (layout-5) drill into
        // children when there are any; every other style opens the post list directly. Example:
        // under layout-5 a parent with two children opens a child screen, while under layout-1 the
        // same tap opens posts for the parent id only.
        when {
            layoutType == 1 || (layoutType == 0 && style.isInverted) -> {
                if (hasChildren()) {
                    openSubCategories(positionItem)
                } else {
                    openPostList(categoryTitle, categoryIds)
                }
            }
            else -> {
                openPostList(categoryTitle, categoryIds)
            }
        }
    }

    override fun onPlaceholderShown() {
    }

    /**
     * Passes the children through the shared SettingsManager.categoryPageList, which the new
     * instance reads in onViewCreated. The field must be set before addFragment, and each
     * drill-down overwrites it for the next screen.
     */
    fun openSubCategories(positionItem: PageListItem) {
        if (positionItem.children == null || positionItem.children.isNullOrEmpty()) {
            return
        }

        val settingsManager = SettingsManager.instance ?: SettingsManager().also {
            SettingsManager.instance = it
        }
        settingsManager.categoryPageList = positionItem.children!!
        val fragment = PostCategoryComposeFragment()
        val bundle = Bundle().apply {
            putBoolean("fromCategory", true)
            putString("categoryTitle", positionItem.title)
        }
        fragment.arguments = bundle
        addFragment(fragment)
    }

    fun showPageList(pageListValue: List<PageListItem>) {
        // Reloads the style first, so every rendering reflects the current saved settings.
        loadSettings()

        val style = displaySettings
        binding!!.custAllPagesView.apply {
            amsPageListValue = pageListValue
            textInSide = style.isTextInSide
            pageBackgroundColor = ColorConverter.toColor(style.backgroundColor)
            imageOverlayColor = ColorConverter.toColor(style.imageOverlayColor)
            tileBackColor = ColorConverter.toColor(style.tileBackColor)
            titleTextColor = ColorConverter.toTextColor(style.textColor)
            showImage = style.showImage
            // Unknown or null ratios fall back to 1; for example "4:3" gives about 1.33 and "9:16"
            // gives 0.5625.
            imageRatio = when (style.imageRatio) {
                "9:16" -> 9f / 16f
                "3:4" -> 3f / 4f
                "4:3" -> 4f / 3f
                "16:9" -> 16f / 9f
                else -> 1f
            }
            // Relies on imageRatio being set just above, because the circle outline is built from
            // it. Any unlisted shape, null included, gets 20dp rounded corners.
            imageShape = when (style.imageShape) {
                "circle" -> AspectRatioOvalOutline(imageRatio)
                "sharp_corner" -> RectangleShape
                "square" -> RectangleShape
                else -> RoundedCornerShape(20.dp)
            }
            // An empty list, such as a fetch with no level-0 categories, shows the no-post
            // placeholder instead of the category layout.
            if (pageListValue.size > 0) {
                composeView?.setContent {
                    CategoryContentLayout(this, style, pageListValue)(currentComposer, 0)
                }
            } else {
                composeView?.setContent {
                    NoPostPlaceholder(this)(currentComposer, 0)
                }
            }
        }

        binding!!.custAllPagesView.setPageListener(this)

    }

    // Stores the category under the level given by its own level value.
    // One without a level, or with a negative one, is stored under none.
    fun indexCategory(c: Categories, level: Int) {
        // Recursion depth equals the category's level: a category with level 2 passes through the
        // calls for 0 and 1 before it is stored. Only stored categories enter flatCategories.
        try {
            val item = PageListItem()
            if (c.level != null && c.level == level) {
                item.title = c.name
                item.id = c.id
                item.parentId = c.parent

                if (c.image != null) {
                    val settingsManager = SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }
                    val finalImageUrl = settingsManager.getImageUrl(c.image?.sourceFile)
                    item.imageUrl = finalImageUrl
                }

                flatCategories.add(item)

                var levelMap = HashMap<String, PageListItem>()
                try {
                    // Reuses the existing map for this level so same-level categories accumulate.
                    // A null id throws and is caught, and the item then stays in flatCategories
                    // but in no level map.
                    if (itemsByLevel.containsKey(level)) levelMap = itemsByLevel[level]!!
                    levelMap[c.id!!] = item
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                itemsByLevel[level] = levelMap
            } else if ((c.level ?: -1) > level) {
                indexCategory(c, level + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Attaches each level's items to their parents, from the deepest level up.
    fun linkChildItems() {
        try {
            // Starts from size - 1 and assumes levels 0 to size - 1 are all present; a missing
            // level makes a !! below throw, the catch ends the walk, and the shallower levels stay
            // unlinked. Level 0 is never treated as a child level.
            var level = itemsByLevel.size - 1
            while (level > 0) {
                val childItemsMap: HashMap<String, PageListItem>? = itemsByLevel[level]
                val parentItemsMap: HashMap<String, PageListItem> = itemsByLevel[level - 1]!!
                var child: PageListItem?

                for ((_, value) in childItemsMap!!) {
                    child = value
                    val parentId: String? = child.parentId
                    // A child whose parent id is not on the level directly above stays unattached
                    // and so cannot be reached from the root.
                    if (!parentItemsMap.containsKey(parentId)) continue

                    val parent = parentItemsMap[parentId]!!
                    // A parent that already has children gets a copied list with the child
                    // appended; one whose list exists but is empty is skipped; one with null
                    // children gets a one-element list. Example: children [A] plus a new child B
                    // gives [A, B], in HashMap iteration order rather than any sorted order.
                    if (parent.children != null) {
                        val items = parent.children
                        if (items!!.isNotEmpty()) {
                            val list = ArrayList<PageListItem>()
                            list.addAll(items)
                            list.add(child)
                            parent.children = list
                            parentItemsMap[parentId!!] = parent
                        } else continue
                    } else {
                        parent.children = listOf(child)
                        parentItemsMap[parentId!!] = parent
                    }
                }

                level--
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts from a fresh CategoryStyle so flags set by an earlier layout, such as isTextInSide
     * from layout-3, do not carry over. Without saved settings the defaults are kept as they are.
     */
    fun loadSettings() {
        displaySettings = app.category.compose.CategoryStyle()

        val settingsManager = SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }
        val settingsResponse = settingsManager.loadSettings(requireContext())

        if (settingsResponse != null) {
            if (settingsResponse.categorySettings != null) {
                val categorySettings = settingsResponse.categorySettings
                displaySettings.isInverted = false

                // layout-1, layout-4, layout-5 and unknown values use uiType 0, and layout-2 and
                // layout-3 use uiType 1; every case sets uiLayout 1. Only layout-5 sets
                // isInverted, which onItemClick reads.
                when (categorySettings?.layout) {
                    "layout-1" -> {
                        displaySettings.uiType = 0
                        displaySettings.uiLayout = 1
                        displaySettings.hasBackground = false
                    }
                    "layout-2" -> {
                        displaySettings.uiType = 1
                        displaySettings.uiLayout = 1
                    }
                    "layout-3" -> {
                        displaySettings.uiType = 1
                        displaySettings.uiLayout = 1
                        displaySettings.isTextInSide = true
                    }
                    "layout-4" -> {
                        displaySettings.uiType = 0
                        displaySettings.uiLayout = 1
                        displaySettings.hasBackground = true
                    }
                    "layout-5" -> {
                        displaySettings.uiType = 0
                        displaySettings.uiLayout = 1
                        displaySettings.hasBackground = true
                        displaySettings.isInverted = true
                    }
                    else -> {
                        displaySettings.uiType = 0
                        displaySettings.uiLayout = 1
                    }
                }

                // 🧩 Background color
                displaySettings.backgroundColor =
                    ColorParser.parseColor(categorySettings?.backgroundColorObject?.app_data)

                // 🧩 Text color (fallback)
                displaySettings.textColor =
                    ColorParser.parseTextColor(categorySettings?.textColorObject?.app_data)?.colorStops?.get(0)
                        ?: TextColorModel()

                // 🧩 Overlay color
                categorySettings?.imageOverlayColorObject?.app_data?.let {
                    // The overlay color is replaced only when the settings carry one; otherwise
                    // the CategoryStyle default remains.
                    val overlayColor = categorySettings.imageOverlayColorObject?.app_data
                    displaySettings.imageOverlayColor = ColorParser.parseColor(overlayColor)
                }

                // 🧩 Tile background color
                displaySettings.tileBackColor =
                    ColorParser.parseColor(categorySettings?.tileBackColorObject?.app_data)

                // 🧩 Other style properties
                displaySettings.imageRatio = categorySettings?.imageRatio
                displaySettings.imageShape = categorySettings?.imageShape
                // May be null, in which case renderCategoryGrid falls back to two columns.
                val colCount = categorySettings?.columnCount
                displaySettings.colCount = colCount
                // Only the value 1 turns images on; null or anything else hides them.
                displaySettings.showImage = categorySettings?.showCategoryImage == 1

            } else {
                // Default settings if no categorySettings
                displaySettings.uiType = 0
                displaySettings.uiLayout = 1
                displaySettings.hasBackground = false
                displaySettings.showImage = false
                // Without category settings the text takes the first stop parsed from black, or a
                // default TextColorModel when there is none.
                displaySettings.textColor = ColorParser.parseHex("#000000").colorStops?.get(0) ?: TextColorModel()
            }
        }
    }

    fun openPostList(title: String, categoryListIds: ArrayList<String>) {
        val fragment = PostListFragment()
        val bundle = Bundle()
        // The single id is sent as a one-element list under categoryId, with the title under
        // postTitle, for the PostListFragment to read.
        bundle.putStringArrayList("categoryId", categoryListIds)
        bundle.putString("postTitle", title)
        fragment.arguments = bundle
        addFragment(fragment)
    }
}
