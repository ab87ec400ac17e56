/*
 * Shows a list of tags, loads them with a token saved in shared preferences, and opens a post list
 * or a search screen from them. `onViewCreated` runs the setup in order: it reads the token and
 * stops if there is none, then sets up the title bar from the arguments and the settings, then
 * builds `tagStyle` from the tags settings, then checks the network. After that, `tagStyle.uiType`
 * picks one of two paths. With 0, a Compose tree calls `getAllTags` and shows each tag with an
 * animation. With any other value, LiveData observers send each response through a Gson round trip
 * into `loadTags`, which rebuilds the item collections. `onTagSelected` and the title bar
 * callbacks move to other fragments through `addFragment`, and the remaining listener callbacks do
 * nothing.
 */
package app.fullview

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

import app.bnabusinessdirectory.android.R
import app.bnabusinessdirectory.android.network.models.ValueListFilter
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.bnabusinessdirectory.android.network.response.Tags
import app.bnabusinessdirectory.android.ui.activities.HomeActivity

import base.BaseFragment
import app.category.compose.CategoryListener
import app.category.compose.CategoryStyle
import app.theme.TextColorModel
import ui.viewmodel.SplashViewModel
import databinding.FragmentPostTagsComposeBinding
import listeners.PagesListener
import app.pages.PageListItem
import app.data.ApiClientProvider
import app.data.SettingsManager
import app.repository.FullViewRepository
import titlebar.TitleBarListener
import app.color.ColorParser
import viewmodel.TagsViewModel

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

/**
 * Among the listener callbacks, only `onTagSelected` and the two title bar click handlers do any
 * work; the rest are empty bodies.
 */
class TagsFragment : BaseFragment<TagsViewModel,
        FragmentPostTagsComposeBinding>(), CategoryListener,
    PagesListener, TitleBarListener {

    /**
     * Turns a JSON array of tags into `PageListItem`s, keeping JSON order, and gives the list and
     * `tagStyle` to `custAllTagsView`. Every exception is caught and printed, so a bad payload
     * leaves the view as it was instead of crashing.
     */
    private fun loadTags(pagesValue: String) {
        try {
            val gson = com.google.gson.Gson()
            // The `TypeToken` keeps the generic element type, so Gson builds `Tags` objects rather
            // than maps.
            val listType = object : TypeToken<Collection<Tags?>?>() {}.type
            val tagList: List<Tags> = gson.fromJson(pagesValue, listType)
            // The three collections are made new before the loop, so each LiveData emission
            // replaces the earlier list instead of adding to it. If parsing fails, they keep their
            // old contents, because this reset comes after the parse.
            tagsById = HashMap()
            tagItems = arrayListOf()
            itemsById = HashMap()

            for (i in tagList.indices) {
                val tag = tagList[i]
                // A tag with a null id throws here. The outer catch then ends the whole load, so
                // the view is not updated and the collections hold only the tags before it.
                tagsById[tag.id!!] = tag
                val pageListItem = PageListItem()
                pageListItem.title = tag.name
                pageListItem.id = tag.id
                tagItems.add(pageListItem)
                try {
                    itemsById[tag.id!!] = pageListItem
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.custAllTagsView.e(tagItems, tagStyle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFilterChanged(filter: ValueListFilter) {
    }

    /**
     * Builds a one-element id list under "tagId" and the tag title under "postTitle", then pushes
     * a `PostListFragment`. A null id throws at the `!!`.
     */
    override fun onTagSelected(positionItem: PageListItem) {
        val tagId = positionItem.id
        val tags = ArrayList<String>()
        tags.add(tagId!!)
        val itemsFragment = PostListFragment()
        val args = Bundle()
        args.putStringArrayList("tagId", tags)
        args.putString("postTitle", positionItem.title)
        itemsFragment.arguments = args
        addFragment(itemsFragment)
    }

    override fun onTagDeselected(positionItem: PageListItem) {
    }
    override fun onPagesLoaded(listItems: GetAllPagesResponseList) {
    }

    override fun onRefresh() {
    }

    override fun onClearSearch() {
    }

    override fun onSearch(query: String) {
    }

    override fun onLoadMore() {
    }

    override fun onTitleBarLeftClick(buttonType: AMSTitleBar.LeftButtonType) {
        // Left button handling is passed to the shared base helper, together with this fragment.
        handleLeftButtonClick(buttonType, this)
    }

    override fun onTitleBarRightClick(buttonType: AMSTitleBar.RightButtonType) {
        // Only the SEARCH type does anything. It opens `SearchFragment` with both "fromSearch" and
        // "fromTags" set to true.
        if (buttonType == AMSTitleBar.RightButtonType.SEARCH) {
            val itemsFragment = SearchFragment()
            val args = Bundle()
            args.putBoolean("fromSearch", true)
            args.putBoolean("fromTags", true)
            itemsFragment.arguments = args

            addFragment(itemsFragment)
        }
    }

    override fun onDataCleared() {
    }
    /**
     * Filled from preferences in `onViewCreated`. The stored default "0" and an empty string both
     * count as having no token.
     */
    private var masterToken: String = ""
    /**
     * Set from the "fromSearch" argument. When true, it hides the header search button whatever
     * the settings say.
     */
    private var fromSearch: Boolean = false

    @Suppress("unused")
    private var tagsById: HashMap<String, Tags> = HashMap()
    /**
     * Holds one item per tag in JSON order; this list is what `custAllTagsView` receives.
     */
    private var tagItems: ArrayList<PageListItem> = arrayListOf()
    private var itemsById: HashMap<String, PageListItem> = HashMap()
    override fun createViewModel(): TagsViewModel {
        // The repository is built on the API client from `ApiClientProvider.get()` and given to a
        // new `TagsViewModel`.
        val apiInterface = ApiClientProvider.get()
        return TagsViewModel(FullViewRepository(apiInterface))
    }

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentPostTagsComposeBinding {
        return FragmentPostTagsComposeBinding.inflate(inflater, container, false)
    }
    /**
     * Gets a "search" entry when a "searchValue" argument exists. The same map is set as
     * `viewModel.headers` and passed to `getAllTagsSearch`.
     */
    private val searchParams = HashMap<String, String>()
    /**
     * `uiType` picks how tags are shown: 0 uses the Compose path, anything else uses the
     * view-based path. Colours and `uiType` are set in `onViewCreated` before any request is made.
     */
    internal val tagStyle = CategoryStyle(0)

    companion object {
        // The first list index.
        const val ZERO_VALUE = 0
    }

    /**
     * The order matters here: token check, then title bar, then style, then network check, then
     * load. The rendering branch depends on `tagStyle.uiType`, so the style must be set before the
     * load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        masterToken = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        ).getString("masterToken", "0").toString()
        // With no token the method returns before any listener is attached or any request is made,
        // so the screen stays empty.
        if (masterToken.isEmpty() || masterToken == "0") {
            return
        }

        binding.titleBarPage.setTitleBarHeading("Tags")
        binding.titleBarPage.setTitleBarListener(this)
        try {
            val bundle = arguments
            try {
                // The heading starts as "Tags" and is replaced only when a non-null "postTitle"
                // argument is present.
                binding.titleBarPage.setTitleBarHeading("Tags")
                if(bundle?.containsKey("postTitle") == true) {
                    val pageTitle = bundle.getString("postTitle")
                    if(pageTitle!=null) {
                        binding.titleBarPage.setTitleBarHeading(pageTitle)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With "fromBottom" true, the MENU button is shown only if the host activity reports
            // its menu as enabled, and NONE otherwise. If the host is not a `HomeActivity`, the
            // cast throws, and the outer catch skips the settings-based setup below.
            if (bundle?.containsKey("fromBottom") == true && bundle.getBoolean("fromBottom")) {
                binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                val baseActivity = requireActivity() as HomeActivity
                if (baseActivity.isMenuEnabled()) {
                    binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.MENU)
                } else {
                    binding.titleBarPage.setLeftButton(AMSTitleBar.LeftButtonType.NONE)
                }
            }

            // The settings manager is created on first use and stored in its `instance` field, so
            // later calls reuse it.
            val settingsResponse = (SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }).loadSettings(requireContext())
            if (settingsResponse != null) {
                val tagsSettings = settingsResponse.tagsSettings
                val titleBarRight: AMSTitleBar.RightButtonType = AMSTitleBar.RightButtonType.NONE
                // `showSearchInHeader == 1` shows SEARCH; null or any other value gives NONE. When
                // `tagsSettings` is missing, the right button is left as it is.
                if (tagsSettings != null) {
                    if (tagsSettings.showSearchInHeader != null) {
                        if (tagsSettings.showSearchInHeader == 1)
                            binding.titleBarPage.setRightButton(AMSTitleBar.RightButtonType.SEARCH)
                        else
                            binding.titleBarPage.setRightButton(titleBarRight)
                    } else {
                        binding.titleBarPage.setRightButton(titleBarRight)
                    }
                }

                try {
                    if (bundle?.containsKey("fromSearch") == true) {
                        fromSearch = bundle.getBoolean("fromSearch")
                    }
                    // If the argument holds null, the string template stores the text "null".
                    if (bundle?.containsKey("searchValue") == true) {
                        val searchValue = bundle.getString("searchValue")
                        searchParams["search"] = "$searchValue"
                    }
                    // Runs after the settings step, so hiding the button for search mode wins over
                    // `showSearchInHeader`.
                    if(fromSearch) {
                        binding.titleBarPage.setRightButton(titleBarRight)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These calls are outside the try, so the listeners are attached even if the setup above
        // threw.
        binding.custAllTagsView.setListener(this)
        viewModel.setValueListener(this)
        // Maps "layout-1" to 0, "layout-2" to 1 and any other value to 0. Missing `tagsSettings`
        // gives `uiType` 2 with black text. Null settings leave `tagStyle` unchanged.
        val settingsResponse = (SettingsManager.instance ?: SettingsManager().also { SettingsManager.instance = it }).loadSettings(requireContext())
        settingsResponse?.let {
            if (settingsResponse.tagsSettings != null) {
                val tagsSettings = settingsResponse.tagsSettings
                var layout = tagsSettings?.layout
                if (layout == "layout-1") {
                    tagStyle.uiType = 0
                } else if (layout == "layout-2") {
                    tagStyle.uiType = 1
                } else {
                    tagStyle.uiType = 0
                }
                val backgroundColorSettingValue = tagsSettings?.backgroundColorObject?.app_data
                val backgroundColorSetting = ColorParser.parseColor(backgroundColorSettingValue)
                tagStyle.backgroundColor = backgroundColorSetting

                val textColor = tagsSettings?.textColorObject?.app_data
                val textColorGroup = ColorParser.parseTextColor(textColor)
                // Takes the first colour stop of the parsed text colour, and falls back to a
                // default `TextColorModel` when the parse gives no group or no stops.
                val textColorSetting = textColorGroup?.colorStops?.get(ZERO_VALUE) ?: TextColorModel()
                tagStyle.textColor = textColorSetting

                val imageOverlayColorValue = tagsSettings?.textBgColorObject?.app_data
                val imageOverlayColorSetting = ColorParser.parseColor(imageOverlayColorValue)
                tagStyle.imageOverlayColor = imageOverlayColorSetting
            } else {
                tagStyle.uiType = 2
                val defaultTextColor = "#000000"
                val textColorSetting = ColorParser.parseHex(defaultTextColor).colorStops?.get(0)
                    ?: TextColorModel()
                tagStyle.textColor = textColorSetting
            }
        }
        // Only Wi-Fi or cellular transport counts as online. For example, a network with only an
        // ethernet transport, or one with no capabilities returned, gives false and leads to the
        // no-internet image.
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNet: Network? = connectivityManager.activeNetwork
        val isInternetAvailable =
            activeNet != null && connectivityManager.getNetworkCapabilities(activeNet)?.let {
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        true
                    }

                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        true
                    }

                    else -> {
                        false
                    }
                }
            } ?: false

        if (isInternetAvailable) {
            if (tagStyle.uiType == 0) {
                binding.custAllTagsView.k(false)

                // The headers are set before the composition starts, so `getAllTags` runs with the
                // current search parameters.
                viewModel.headers = searchParams

                binding.custView.apply{

                    setContent {

                        // `remember` keeps the same view model reference across recompositions.
                        val viewmodel = androidx.compose.runtime.remember { viewModel }

                        val content = @Composable {
                            androidx.compose.material3.MaterialTheme {

                                // A `Unit` key runs this once each time the content enters
                                // composition, so recomposing on new data does not send the
                                // request again.
                                LaunchedEffect(Unit) {
                                    viewmodel.getAllTags(masterToken)
                                }

                                // The state is null until the first emission, and an empty list
                                // draws nothing.
                                viewmodel.tagsLiveData.observeAsState().value?.let { mainList ->
                                    // there are items on the list
                                    if (mainList.isNotEmpty()) {
                                        androidx.compose.foundation.layout.Box(
                                            modifier = androidx.compose.ui.Modifier
                                                .padding(bottom = 100.dp, top = 10.dp)
                                                .fillMaxSize()
                                        ) {
                                            androidx.compose.foundation.layout.Column(
                                                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                                                    10.dp
                                                ),
                                            ) {

                                                // `key(index)` ties each item's saved visibility
                                                // flag to its position in the list.
                                                mainList.forEachIndexed  { index, it ->
                                                    it.let { item ->

                                                        androidx.compose.runtime.key(index) {
                                                            // Each item starts invisible, and the effect below
                                                            // sets it to true after the first frame. This change
                                                            // from false to true is what starts the enter
                                                            // animation.
                                                            var isVisible by androidx.compose.runtime.remember {
                                                                androidx.compose.runtime.mutableStateOf(
                                                                    false
                                                                )
                                                            }

                                                            androidx.compose.runtime.LaunchedEffect(Unit) {
                                                                isVisible = true
                                                            }

                                                            // Enter and exit each join a 500 ms fade with a 500
                                                            // ms horizontal slide, and the two run together. An
                                                            // offset equal to the item's full width places it
                                                            // just off-screen.
                                                            androidx.compose.animation.AnimatedVisibility(
                                                                visible = isVisible,
                                                                enter = androidx.compose.animation.fadeIn(
                                                                    animationSpec = androidx.compose.animation.core.tween(
                                                                        durationMillis = 500
                                                                    )
                                                                )
                                                                        +
                                                                        androidx.compose.animation.slideInHorizontally(
                                                                            initialOffsetX = { it -> it }, // Slide in from the right
                                                                            animationSpec = androidx.compose.animation.core.tween(
                                                                                durationMillis = 500
                                                                            )
                                                                        ),
                                                                exit = androidx.compose.animation.fadeOut(
                                                                    animationSpec = androidx.compose.animation.core.tween(
                                                                        durationMillis = 500
                                                                    )
                                                                )
                                                                        +
                                                                        androidx.compose.animation.slideOutHorizontally(
                                                                            targetOffsetX = { it -> it },  // Slide out to the right
                                                                            animationSpec = androidx.compose.animation.core.tween(
                                                                                durationMillis = 500
                                                                            )
                                                                        )
                                                            ) {

                                                                // The fragment instance is passed along with the tag
                                                                // item.
                                                                CustomTagView(fragmentInstance = this@TagsFragment
                                                                    , tags = item
                                                                )

                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                        }
                        // The content lambda is called directly inside `setContent`, so the
                        // `MaterialTheme` and everything in it become the view's composition.
                        content()
                    }

                }

            } else {
                // Check if the user is logged in before executing request
                masterToken = requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getString("masterToken", "0").toString()
                // The token is read again from preferences, and the search request runs only when
                // it is present.
                if (masterToken.isNotEmpty() && masterToken != "0") {
                    binding.custAllTagsView.k(true)

                    val token = masterToken

                    // The search response is turned into JSON and parsed again as a `Tags` list in
                    // `loadTags`, so fields are matched by name whatever type the LiveData holds.
                    viewModel.getAllTagsSearch(
                        token, searchParams
                    )
                    viewModel.tagsSearchLiveData.observe(viewLifecycleOwner) { response ->
                        loadTags(Gson().toJson(response))
                    }
                }
                // This observer is registered even when the token check above fails. Emissions
                // from either LiveData call `loadTags`, and whichever arrives last decides the
                // list shown.
                viewModel.headers = searchParams
                viewModel.tagsLiveData.observe(viewLifecycleOwner) { response ->
                    loadTags(Gson().toJson(response))
                }
            }
        } else {
            // When offline, no request is sent and the no-internet drawable is passed to
            // `custAllTagsView` with the flag true.
            binding.custAllTagsView.j(R.drawable.img_no_internet, true)
        }
    }
}
