/*
 * Exercises the Tags tab end to end. Each test calls start, optionally with a block that edits the
 * data JSON, then opens the tab and checks which of two paths rendered the tags. names reads the
 * list handed to the fragment's tag view, so null there means the rows came from the Compose list
 * fed by tagsLiveData instead. node walks the visible View tree into Compose semantics to find
 * rows by exact text, button finds shown classic views by text, and opened waits until the
 * activity's current screen has a given type. Pauses are written as waitFor with a predicate that
 * is never true, so they always run out their timeout.
 */
package app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import app.category.compose.AMSCategoryValue
import app.fullview.PostCategoryComposeFragment
import app.fullview.PostListFragment
import app.fullview.SearchFragment
import app.fullview.TagsFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TagsTest : AppTest() {

    /**
     * Returns the nested settings.tagsSettings object itself, not a copy, so additions and
     * removals made through it change the JSON the caller passed in.
     */
    private fun tagSettings(json: JsonObject) = json.getAsJsonObject("settings").getAsJsonObject("tagsSettings")

    /**
     * The cast throws if the Tags tab opens anything but a TagsFragment, which fails the test at
     * once.
     */
    private fun tags() = AppRunner.openTab(activity, "Tags") as TagsFragment

    /**
     * Titles in display order, or null while the tag view has been given no list; tests use this
     * to tell the tag-view path from the Compose path.
     */
    private fun names(f: TagsFragment) = f.binding.custAllTagsView.amsPageListValue?.map { it.title }

    /**
     * Reads the private tagStyle field by reflection, so renaming that field breaks this helper at
     * run time rather than at compile time.
     */
    private fun style(f: TagsFragment) =
        TagsFragment::class.java.getDeclaredField("tagStyle").apply { isAccessible = true }.get(f) as AMSCategoryValue

    /**
     * findViewsWithText matches case-insensitively as a substring, so "Search" also matches longer
     * labels; hidden matches are skipped, and null means none is shown.
     */
    private fun button(view: View, label: String) =
        ArrayList<View>().also { view.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }

    /** The shown Compose node with the text [text]. */
    private fun node(text: String): SemanticsNode? {
        // Depth-first, parent before children: a node matches only when one of its Text entries
        // equals text exactly, so "Late" would not find "Open Late".
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) n else n.children.firstNotNullOfOrNull { find(it) }
        // A hidden view cuts off its whole subtree; a Compose root switches the search to its
        // unmerged semantics tree, and a view that is not a ViewGroup has no children and yields
        // null.
        fun walk(v: View): SemanticsNode? = if (!v.isShown) null else if (v is ViewRootForTest) find(v.semanticsOwner.unmergedRootSemanticsNode)
            else (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { walk((v as ViewGroup).getChildAt(it)) }
        return walk(activity.window.decorView)
    }

    private fun <T> opened(type: Class<T>): T {
        // Polls for up to 5000 ms; if the screen never turns up, the cast below throws or gives
        // null and the !! fails the test.
        AppRunner.waitFor(5000) { type.isInstance(AppRunner.current(activity)) }
        return type.cast(AppRunner.current(activity))!!
    }

    /** Taps the Search button of [screen] and submits [query] on the search screen it opens. */
    private fun search(screen: View, query: String) {
        // The !! fails the test with a NullPointerException when the screen shows no Search
        // button.
        button(screen, "Search")!!.performClick()
        opened(SearchFragment::class.java).apply { queryField.setText(query); submit() }
    }

    @Test
    fun withoutAStoredMasterTokenNothingLoads() {
        start()
        // commit writes synchronously, so the value is stored before the tab opens.
        AppRunner.prefs().edit().putString("masterToken", "0").commit()
        val f = tags()
        // A one-second pause: the predicate is never true, so waitFor returns only at its timeout.
        AppRunner.waitFor(1000) { false }
        // The elvis checks both LiveData at once, so the assertion passes only when neither fetch
        // posted a result.
        assertNull(f.viewModel.tagsLiveData.value ?: f.viewModel.tagsSearchLiveData.value)
    }

    @Test
    fun layoutOneFetchesThroughGetAllTagsAndSlidesTheRowsIn() {
        start()
        val f = tags()
        assertTrue(AppRunner.shows(activity, "Open Late"))
        // Records the row's x position right after it appears; after a one-second pause it must
        // lie further left, showing the rows move in from the right.
        val first = node("Open Late")!!.positionInRoot.x
        AppRunner.waitFor(1000) { false }
        assertTrue(first > node("Open Late")!!.positionInRoot.x)
        assertTrue(AppRunner.texts(f.requireView()).containsAll(listOf("Family Owned", "Delivery")))
        // Three tags from the data arrive through tagsLiveData, while the search LiveData and the
        // tag view stay empty.
        assertEquals(3, f.viewModel.tagsLiveData.value!!.size)
        assertNull(f.viewModel.tagsSearchLiveData.value)
        assertNull(names(f))
    }

    @Test
    fun otherLayoutsFallBackToTheComposeList() {
        // An unknown layout value and a missing layout key must both fall back to the Compose
        // list, so for null the loop removes the key instead of setting it.
        for (layout in listOf("layout-3", null)) {
            start { if (layout == null) tagSettings(it).remove("layout") else tagSettings(it).addProperty("layout", layout) }
            val f = tags()
            assertTrue(AppRunner.shows(activity, "Delivery"))
            assertNull(names(f))
        }
    }

    @Test
    fun layoutTwoFeedsTheTagViewThroughGetAllTagsSearchWithTheQuery() {
        start { tagSettings(it).addProperty("layout", "layout-2") }
        val f = tags()
        // Called without a timeout, waitFor returns whether the condition came true, and
        // assertTrue checks that.
        assertTrue(AppRunner.waitFor { names(f) != null })
        assertEquals(listOf("Open Late", "Family Owned", "Delivery"), names(f))
        assertTrue(AppRunner.shows(activity, "Family Owned"))
        assertNull(f.viewModel.tagsLiveData.value)
        // A second fragment opened as a search result; "fam" matches only "Family Owned" because
        // the server compares names case-insensitively as substrings.
        val found = TagsFragment().apply { arguments = Bundle().apply { putBoolean("fromSearch", true); putString("searchValue", "fam") } }
        activity.addFragment(found)
        assertTrue(AppRunner.waitFor { found.isAdded && names(found) == listOf("Family Owned") })
        // The loading shimmer is one column of eleven 30 dp rows.
        val shimmer = found.binding.custAllTagsView.apply { k(true) }.composeView!!
        AppRunner.waitFor(300) { false }
        // An exact current width and an unspecified height let the content report its natural
        // height; 11 rows of 30 dp at density 1.0 give 330 px, and toInt truncates any fraction.
        shimmer.measure(View.MeasureSpec.makeMeasureSpec(shimmer.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals((11 * 30 * activity.resources.displayMetrics.density).toInt(), shimmer.measuredHeight)
    }

    @Test
    fun noTagSettingsGiveTheTagViewWithBlackTextAndNoSearch() {
        start { it.getAsJsonObject("settings").remove("tagsSettings") }
        val f = tags()
        assertTrue(AppRunner.waitFor { names(f) != null })
        assertEquals(3, names(f)!!.size)
        // With tagsSettings removed, the text colour falls back to #000000 and the title bar
        // carries no Search button.
        assertEquals("#000000", style(f).textColor!!.hex)
        assertNull(button(f.binding.titleBarPage, "Search"))
    }

    @Test
    fun coloursComeFromTheTagSettings() {
        for (layout in listOf("layout-1", "layout-2")) {
            start { json ->
                tagSettings(json).addProperty("layout", layout)
                for ((key, hex) in listOf("text" to "#123456", "background" to "#ABCDEF", "textBg" to "#FEDCBA"))
                    // Sets app_data on textColorObject, backgroundColorObject and
                    // textBgColorObject, which the assertions below read back.
                    tagSettings(json).getAsJsonObject(key + "ColorObject").addProperty("app_data", hex)
            }
            val f = tags()
            assertTrue(AppRunner.shows(activity, "Delivery"))
            // The GetTextLayoutResult action fills the list passed in; the first result holds the
            // style actually drawn for "Delivery".
            val text = ArrayList<TextLayoutResult>().also { node("Delivery")!!.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            // The layout name is the assertion message, so a failure shows which layout went
            // wrong; 0xFF123456 is #123456 at full opacity.
            assertEquals(layout, Color(0xFF123456), text[0].layoutInput.style.color)
            assertEquals("#ABCDEF", style(f).backgroundColor!!.colorStops!![0].hex)
            // textBg ends up as the image overlay colour and background as the background colour,
            // each read from its first colour stop.
            assertEquals("#FEDCBA", style(f).imageOverlayColor!!.colorStops!![0].hex)
        }
    }

    @Test
    fun tappingATagOpensItsPostListTitledWithItsName() {
        start()
        tags()
        assertTrue(AppRunner.shows(activity, "Family Owned"))
        // Invokes the row's click action from the semantics tree, the same lambda a tap would run.
        node("Family Owned")!!.config[SemanticsActions.OnClick].action!!()
        val list = opened(PostListFragment::class.java)
        // The post list receives the tapped tag's id, 21, as a one-element list under tagId.
        assertEquals(listOf("21"), list.requireArguments().getStringArrayList("tagId"))
        assertTrue(AppRunner.waitFor { "Family Owned" in AppRunner.texts(list.requireView()) })
    }

    @Test
    fun searchButtonOnlyWhenShowSearchInHeaderIsOne() {
        for (value in listOf(1, 0, 2)) {
            start { tagSettings(it).addProperty("showSearchInHeader", value) }
            // Only 1 shows the button, while 0 and 2 both hide it; each round starts the app again
            // with the new value.
            assertEquals(value == 1, button(tags().binding.titleBarPage, "Search") != null)
        }
    }

    @Test
    fun searchShowsOnlyTheMatchingTagsWithoutASearchButton() {
        start()
        // Upper-case "LATE" still finds "Open Late" because the server's name match ignores case.
        search(tags().binding.titleBarPage, "LATE")
        val results = opened(TagsFragment::class.java)
        assertTrue(AppRunner.waitFor { "Open Late" in AppRunner.texts(results.requireView()) })
        assertEquals(listOf("Open Late"), results.viewModel.tagsLiveData.value!!.map { it.name })
        // The results fragment fetches with exactly one header, search, holding the query as
        // typed.
        assertEquals(mapOf("search" to "LATE"), results.viewModel.headers)
        assertNull(button(results.binding.titleBarPage, "Search"))
    }

    @Test
    fun aTagWithoutAnIdKeepsTheListFromTheTagView() {
        start {
            tagSettings(it).addProperty("layout", "layout-2")
            // A tag with a name but no id.
            it.getAsJsonArray("tags").add(JsonObject().apply { addProperty("name", "Nameless") })
        }
        val f = tags()
        assertTrue(AppRunner.waitFor { f.viewModel.tagsSearchLiveData.value != null })
        // All four tags, the nameless one included, arrive through tagsSearchLiveData, yet the tag
        // view is given no list.
        assertEquals(4, f.viewModel.tagsSearchLiveData.value!!.size)
        assertNull(names(f))
    }

    @Test
    fun categorySearchShowsMatchingCategories() {
        start()
        val categories = AppRunner.openTab(activity, "Categories")
        // Waits until categories have been saved to preferences before searching.
        assertTrue(AppRunner.waitFor { AppRunner.prefs().contains("categoriesData") })
        search(categories.requireView(), "caf")
        val results = opened(PostCategoryComposeFragment::class.java)
        // "caf" must keep "Cafes" and drop "Restaurants".
        assertTrue(AppRunner.waitFor { AppRunner.texts(results.requireView()).let { "Cafes" in it && "Restaurants" !in it } })
    }

    @Test
    fun offlineShowsTheNoInternetImageAndMakesNoRequest() {
        start()
        // Goes offline before the tab opens, so the very first load already sees no connection.
        AppRunner.setOnline(false)
        val f = tags()
        assertTrue(AppRunner.waitFor { "Retry" in AppRunner.texts(f.requireView()) })
        AppRunner.waitFor(500) { false }
        // Half a second later, neither LiveData holds a result.
        assertNull(f.viewModel.tagsLiveData.value ?: f.viewModel.tagsSearchLiveData.value)
    }
}
