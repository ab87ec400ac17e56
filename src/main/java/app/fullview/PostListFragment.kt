/*
 * Shows a paged list of post titles limited to the category or tag ids it was opened with, and
 * lets the user narrow it further through FilterFragment. On view creation it records those ids
 * and builds the request headers for the view model. It feeds postsFlow into a PagingDataPresenter
 * whose size drives a LazyColumn, and loads all categories and tags to fill the filter. Filter
 * results merge into the shared ValueListFilter, rebuild the headers and refresh the presenter.
 * FilterFragment reads the live filter or a detached copy of it.
 */
package app.fullview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.bnabusinessdirectory.android.network.models.AttributeValues
import app.bnabusinessdirectory.android.network.models.ValueListFilter
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.bnabusinessdirectory.android.network.response.Values
import app.data.ApiClientProvider
import app.data.PageResult
import app.repository.FullViewRepository
import base.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import databinding.PostListBinding
import host.FilterHost
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.SplashListener
import titlebar.TitleBarListener
import ui.viewmodel.SplashViewModel

/**
 * The posts of the categories ("categoryId") or tags ("tagId") it was opened with, page after
 * page. Its filter offers the categories and tags; the one the list was opened from is left out.
 */
class PostListFragment : BaseFragment<SplashViewModel, PostListBinding>(), SplashListener, FilterHost, TitleBarListener {

    /**
     * A single instance lives as long as the fragment; attributeList stays null until the first
     * categories or tags result arrives.
     */
    private val filter = ValueListFilter()
    private var categoryIds: List<String>? = null
    private var tagIds: List<String>? = null
    /**
     * Events are ignored because items are read by index through get and size. Reading an index
     * also tells Paging which position was accessed, which triggers loading of further pages near
     * the end.
     */
    private val posts = object : PagingDataPresenter<GetAllPagesResponseList>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<GetAllPagesResponseList>) {}
    }
    /**
     * Compose state that mirrors the presenter's size, so the LazyColumn recomposes whenever pages
     * are updated.
     */
    private val postCount = mutableIntStateOf(0)

    override fun createViewModel() = SplashViewModel(FullViewRepository(ApiClientProvider.get()))

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PostListBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryIds = arguments?.getStringArrayList("categoryId")
        tagIds = arguments?.getStringArrayList("tagId")
        // These flags are true whenever the argument is present, even when the list is empty.
        filter.isFormCategory = categoryIds != null
        filter.isFormTags = tagIds != null
        binding.titleBarPosts.setTitleBarHeading(arguments?.getString("postTitle") ?: "Posts")
        binding.titleBarPosts.setRightButton(AMSTitleBar.RightButtonType.FILTER)
        binding.titleBarPosts.setTitleBarListener(this)

        // For example, categoryIds ["3","7"] with no tags give {"categories": "3,7"}.
        viewModel.headers = postHeaders(categoryIds, tagIds)
        viewModel.setListener(this)
        posts.addOnPagesUpdatedListener { postCount.intValue = posts.size }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops collection of an older PagingData when a newer one arrives. The
            // coroutine belongs to the view lifecycle and stops with the view.
            viewModel.postsFlow.collectLatest { posts.collectFrom(it) }
        }
        binding.postList.setContent {
            LazyColumn {
                // Accessing posts[index] here is what makes Paging load the next page as the user
                // scrolls.
                items(postCount.intValue) { index ->
                    Text(
                        posts[index]?.title ?: "",
                        color = Color(0xFF212121),
                        fontSize = 17.sp,
                        modifier = Modifier.fillMaxWidth().padding(16.dp)
                    )
                }
            }
        }

        // Falls back to "0" when no master token is stored.
        val token = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("masterToken", "0").toString()
        // Each successful result replaces the "category" attribute; a failed result leaves the
        // filter as it was.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) { result ->
            if (result is PageResult.Success) {
                // Categories whose id is among the opening ids start out selected.
                putAttribute("category", "Categories", result.data.map { Values(it.id, it.name) }, categoryIds)
            }
        }
        viewModel.tagsSearchLiveData.observe(viewLifecycleOwner) { result ->
            if (result is PageResult.Success) {
                putAttribute("post_tag", "Tags", result.data.map { Values(it.id, it.name) }, tagIds)
            }
        }
        viewModel.getAllCategories(token)
        viewModel.getAllTagsSearch(token, HashMap())
    }

    /**
     * Replaces any attribute with the same aId and appends the new one at the end, so repeated
     * results never duplicate an attribute. For example, [category, post_tag] becomes [post_tag,
     * category] after a new category result.
     */
    private fun putAttribute(id: String, label: String, values: List<Values>, selectedIds: List<String>?) {
        val attribute = AttributeValues()
        attribute.aId = id
        attribute.aLabel = label
        attribute.attributeList = ArrayList(values)
        // With null selectedIds, the == true check selects nothing.
        attribute.selectedAttributeList = ArrayList(values.filter { selectedIds?.contains(it.id) == true })
        filter.attributeList = ArrayList(filter.attributeList.orEmpty().filter { it.aId != id } + attribute)
    }

    /** Keeps the chosen values of each attribute and reloads the posts with them. */
    override fun onFilterUpdated(attributeValues: ArrayList<AttributeValues>) {
        val updatedIds = attributeValues.map { it.aId }
        // Attributes are replaced by aId and untouched ones are kept; updating only post_tag
        // leaves the category attribute as it was.
        filter.attributeList = ArrayList(filter.attributeList.orEmpty().filter { it.aId !in updatedIds } + attributeValues)
        // Returns the non-null ids of the chosen values, or null when the attribute is absent.
        fun selected(id: String) = filter.attributeList.orEmpty().firstOrNull { it.aId == id }
            ?.selectedAttributeList?.mapNotNull { it.id }
        // The dimension the list was opened from always keeps its original ids, and only the other
        // one follows the filter. Opened from category 5 with tags 2 and 9 chosen, the headers
        // become {"categories": "5", "tags": "2,9"}.
        viewModel.headers = postHeaders(
            if (filter.isFormCategory) categoryIds else selected("category"),
            if (filter.isFormTags) tagIds else selected("post_tag")
        )
        // Asks the current PagingData to reload so the new headers take effect.
        posts.refresh()
    }

    /**
     * A null or empty list adds no key, so no ids at all means the posts are not narrowed by
     * category or tag.
     */
    private fun postHeaders(categories: List<String>?, tags: List<String>?): HashMap<String, String> {
        val headers = HashMap<String, String>()
        if (!categories.isNullOrEmpty()) headers["categories"] = categories.joinToString(",")
        if (!tags.isNullOrEmpty()) headers["tags"] = tags.joinToString(",")
        return headers
    }

    /**
     * Returns the live object, so changes made through it alter this list's filter directly.
     */
    override fun getFilter() = filter

    /**
     * deepCopy round-trips the filter through JSON, so edits to the copy do not touch this
     * fragment's filter.
     */
    override fun getFilterCopy() = filter.deepCopy()

    override fun onTitleBarLeftClick(type: AMSTitleBar.LeftButtonType) {
        handleLeftButtonClick(type, this)
    }

    override fun onTitleBarRightClick(type: AMSTitleBar.RightButtonType) {
        if (type == AMSTitleBar.RightButtonType.FILTER) {
            // Opens the filter screen with this fragment set as its filterSource.
            addFragment(FilterFragment().apply { filterSource = this@PostListFragment })
        }
    }
}
