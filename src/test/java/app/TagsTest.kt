package app

import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import android.os.Bundle
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import app.category.compose.AMSCategoryValue
import app.fullview.PostCategoryComposeFragment
import app.fullview.PostListFragment
import app.fullview.SearchFragment
import app.fullview.TagsFragment
import cms.CmsServer
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagsTest {
    private var server: CmsServer? = null
    private lateinit var activity: HomeActivity

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        AppRunner.compose = compose
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun start(change: (JsonObject) -> Unit = {}) {
        server?.stop()
        server = AppRunner.startServer(AppRunner.data(change))
        activity = AppRunner.launchToMain()
    }

    private fun tagSettings(json: JsonObject) = json.getAsJsonObject("settings").getAsJsonObject("tagsSettings")

    private fun tags() = AppRunner.openTab(activity, "Tags") as TagsFragment

    private fun names(f: TagsFragment) = f.binding.custAllTagsView.amsPageListValue?.map { it.title }

    private fun style(f: TagsFragment) =
        TagsFragment::class.java.getDeclaredField("tagStyle").apply { isAccessible = true }.get(f) as AMSCategoryValue

    /** The shown button of [view] labelled [label], if any. */
    private fun button(view: View, label: String) =
        ArrayList<View>().also { view.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }

    /** The Compose node showing [text], with the left edge of its row. */
    private fun node(text: String): SemanticsNode? {
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n else n.children.firstNotNullOfOrNull { find(it) }
        fun walk(v: View): SemanticsNode? = when {
            !v.isShown -> null
            v is ViewRootForTest -> find(v.semanticsOwner.unmergedRootSemanticsNode)
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        return walk(activity.window.decorView)
    }

    private fun <T> opened(type: Class<T>): T {
        assertTrue(AppRunner.waitFor(5000) { type.isInstance(AppRunner.current(activity)) })
        return type.cast(AppRunner.current(activity))
    }

    @Test
    fun withoutAStoredMasterTokenNothingLoads() {
        start()
        AppRunner.prefs().edit().putString("masterToken", "0").commit()
        val f = tags()
        AppRunner.waitFor(1000) { false }
        assertNull(f.viewModel.tagsLiveData.value)
        assertNull(f.viewModel.tagsSearchLiveData.value)
        assertFalse("Open Late" in AppRunner.texts(f.requireView()))
    }

    @Test
    fun layoutOneFetchesThroughGetAllTagsAndSlidesTheRowsIn() {
        start()
        val f = tags()
        assertTrue(AppRunner.shows(activity, "Open Late"))
        val first = node("Open Late")!!.positionInRoot.x
        AppRunner.waitFor(1000) { false }
        assertTrue(first > node("Open Late")!!.positionInRoot.x)
        assertTrue(AppRunner.texts(f.requireView()).containsAll(listOf("Family Owned", "Delivery")))
        assertEquals(3, f.viewModel.tagsLiveData.value!!.size)
        assertNull(f.viewModel.tagsSearchLiveData.value)
        assertNull(names(f))
    }

    @Test
    fun otherLayoutsFallBackToTheComposeList() {
        for (layout in listOf("layout-3", null)) {
            start { if (layout == null) tagSettings(it).remove("layout") else tagSettings(it).addProperty("layout", layout) }
            val f = tags()
            assertTrue(AppRunner.shows(activity, "Delivery"))
            assertNull(f.viewModel.tagsSearchLiveData.value)
            assertNull(names(f))
        }
    }

    @Test
    fun layoutTwoFeedsTheTagViewThroughGetAllTagsSearch() {
        start { tagSettings(it).addProperty("layout", "layout-2") }
        val f = tags()
        assertTrue(AppRunner.waitFor { names(f) != null })
        assertEquals(listOf("Open Late", "Family Owned", "Delivery"), names(f))
        assertTrue(AppRunner.shows(activity, "Family Owned"))
        assertNull(f.viewModel.tagsLiveData.value)
    }

    @Test
    fun noTagSettingsGiveTheTagViewWithBlackTextAndNoSearch() {
        start { it.getAsJsonObject("settings").remove("tagsSettings") }
        val f = tags()
        assertTrue(AppRunner.waitFor { names(f) != null })
        assertEquals(3, names(f)!!.size)
        assertEquals("#000000", style(f).textColor!!.hex)
        assertNull(button(f.binding.titleBarPage, "Search"))
    }

    @Test
    fun coloursComeFromTheTagSettings() {
        start {
            tagSettings(it).addProperty("layout", "layout-2")
            for ((key, hex) in listOf("textColorObject" to "#123456", "backgroundColorObject" to "#ABCDEF", "textBgColorObject" to "#FEDCBA"))
                tagSettings(it).getAsJsonObject(key).addProperty("app_data", hex)
        }
        val f = tags()
        assertTrue(AppRunner.waitFor { names(f) != null })
        assertEquals(Color(0xFF123456), f.binding.custAllTagsView.titleTextColor)
        assertEquals("#ABCDEF", style(f).backgroundColor!!.colorStops!![0].hex)
        assertEquals("#FEDCBA", style(f).imageOverlayColor!!.colorStops!![0].hex)
    }

    @Test
    fun tappingATagOpensItsPostListTitledWithItsName() {
        start()
        tags()
        assertTrue(AppRunner.shows(activity, "Family Owned"))
        node("Family Owned")!!.config[SemanticsActions.OnClick].action!!()
        val list = opened(PostListFragment::class.java)
        assertEquals(listOf("21"), list.requireArguments().getStringArrayList("tagId"))
        assertTrue(AppRunner.waitFor { "Family Owned" in AppRunner.texts(list.requireView()) })
    }

    @Test
    fun searchButtonOnlyWhenShowSearchInHeaderIsOne() {
        for (value in listOf(1, 0, 2)) {
            start { tagSettings(it).addProperty("showSearchInHeader", value) }
            assertEquals(value == 1, button(tags().binding.titleBarPage, "Search") != null)
        }
    }

    @Test
    fun searchShowsOnlyTheMatchingTagsWithoutASearchButton() {
        start()
        button(tags().binding.titleBarPage, "Search")!!.performClick()
        val search = opened(SearchFragment::class.java)
        search.queryField.setText("LATE")
        search.submit()
        val results = opened(TagsFragment::class.java)
        assertTrue(AppRunner.waitFor { "Open Late" in AppRunner.texts(results.requireView()) })
        assertEquals(listOf("Open Late"), results.viewModel.tagsLiveData.value!!.map { it.name })
        assertEquals(mapOf("search" to "LATE"), results.viewModel.headers)
        assertNull(button(results.binding.titleBarPage, "Search"))
    }

    @Test
    fun layoutTwoSearchSendsTheQueryToGetAllTagsSearch() {
        start { tagSettings(it).addProperty("layout", "layout-2") }
        val f = TagsFragment().apply { arguments = Bundle().apply { putBoolean("fromSearch", true); putString("searchValue", "fam") } }
        activity.addFragment(f)
        assertTrue(AppRunner.waitFor { names(opened(TagsFragment::class.java)) != null })
        assertEquals(listOf("Family Owned"), names(f))
    }

    @Test
    fun aTagWithoutAnIdKeepsTheListFromTheTagView() {
        start {
            tagSettings(it).addProperty("layout", "layout-2")
            it.getAsJsonArray("tags").add(JsonObject().apply { addProperty("name", "Nameless") })
        }
        val f = tags()
        assertTrue(AppRunner.waitFor { f.viewModel.tagsSearchLiveData.value != null })
        AppRunner.waitFor(500) { false }
        assertEquals(4, f.viewModel.tagsSearchLiveData.value!!.size)
        assertNull(names(f))
    }

    @Test
    fun categorySearchShowsMatchingCategories() {
        start()
        val categories = AppRunner.openTab(activity, "Categories")
        assertTrue(AppRunner.waitFor { AppRunner.prefs().contains("categoriesData") })
        button(categories.requireView(), "Search")!!.performClick()
        val search = opened(SearchFragment::class.java)
        search.queryField.setText("caf")
        search.submit()
        val results = opened(PostCategoryComposeFragment::class.java)
        assertTrue(AppRunner.waitFor { "Cafes" in AppRunner.texts(results.requireView()) })
        assertFalse("Restaurants" in AppRunner.texts(results.requireView()))
    }

    @Test
    fun offlineShowsTheNoInternetImageAndMakesNoRequest() {
        start()
        AppRunner.setOnline(false)
        val f = tags()
        assertTrue(AppRunner.waitFor { "Retry" in AppRunner.texts(f.requireView()) })
        AppRunner.waitFor(500) { false }
        assertNull(f.viewModel.tagsLiveData.value)
        assertNull(f.viewModel.tagsSearchLiveData.value)
    }
}
