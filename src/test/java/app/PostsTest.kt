/*
 * Tests the post list of a category or tag and its filter screen, on sample data with 23 extra
 * Services posts. The post list is built in Compose, so helpers walk the visible Compose roots,
 * search their unmerged semantics trees, and trigger click and scroll actions directly. The filter
 * screen is built from views and is handled through its CheckBoxes. A list is only used once both
 * of its filter attributes have loaded. The filter then offers the attribute other than the one
 * the list was opened with, ticks choices by id, and sends its choice back to the list, whose
 * headers and posts change to match.
 */
package app

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.bnabusinessdirectory.android.network.response.Values
import app.fullview.FilterFragment
import app.fullview.PostListFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import filterview.FilterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class PostsTest : AppTest() {
    /** The sample data with 23 more posts under "Services" (5), 24 there in all. */
    @Before
    fun setUp() = start { json ->
        for (i in 1..23) json.getAsJsonArray("posts").add(JsonParser.parseString(
            """{"id":"${200 + i}","title":"Post $i","status":"publish","categories":["5"],"tags":[]}"""
        ) as JsonObject)
    }

    /**
     * A hidden view is cut off together with its whole subtree, so only Compose roots on screen
     * are returned.
     */
    private fun composeRoots(v: View): List<ViewRootForTest> = when {
        !v.isShown -> emptyList()
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun roots(v: View) = composeRoots(v).map { it.semanticsOwner.unmergedRootSemanticsNode }

    /** AppRunner.waitFor with a layout pass per step, as the frames after an invalidation do: lazy lists measure their items only then. */
    private fun waitFor(done: () -> Boolean) = AppRunner.waitFor {
        // Forcing measure and layout on every visible root lets lazy lists compose the items a
        // scroll has just revealed before done is checked.
        composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
        done()
    }

    /**
     * Flattens a semantics tree in pre-order, each node before its children.
     */
    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    /** Taps the Compose item showing [text]: the action of its nearest clickable node. */
    private fun tap(text: String) {
        fun find(n: SemanticsNode, click: SemanticsNode?): SemanticsNode? {
            // The nearest clickable node found so far is carried down, so a text inside a
            // clickable row resolves to that row, and a clickable text node resolves to itself.
            val c = if (SemanticsActions.OnClick in n.config) n else click
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) return c
            return n.children.firstNotNullOfOrNull { find(it, c) }
        }
        // firstNotNullOf throws when no visible root holds the text, which fails the test at once
        // rather than tapping nothing.
        roots(activity.window.decorView).firstNotNullOf { find(it, null) }.config[SemanticsActions.OnClick].action!!()
    }

    private fun button(view: View, label: String) =
        ArrayList<View>().also { view.findViewsWithText(it, label, View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown }

    private fun boxes(v: View): List<CheckBox> = when (v) {
        is CheckBox -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { boxes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun ticked(f: FilterFragment) = boxes(f.binding.categoryItems).filter { it.isChecked }.map { it.text.toString() }

    private fun posts(list: PostListFragment) = AppRunner.texts(list.binding.postList)

    private fun count(list: PostListFragment) =
        (PostListFragment::class.java.getDeclaredField("postCount").apply { isAccessible = true }.get(list) as MutableIntState).intValue

    private fun category(list: PostListFragment) = list.getFilter().attributeList!!.single { it.aId == "category" }

    /** The post list of one category or tag, once its filter attributes have loaded. */
    private fun list(key: String, id: String) = PostListFragment().also {
        it.arguments = Bundle().apply { putStringArrayList(key, arrayListOf(id)) }
        activity.addFragment(it)
        // Waiting for two filter attributes makes sure the filter has something to show before any
        // test opens it.
        assertTrue(AppRunner.waitFor { it.isAdded && it.getFilter().attributeList?.size == 2 })
    }

    private fun openFilter(list: PostListFragment): FilterFragment {
        button(list.binding.titleBarPosts, "Filter").performClick()
        // This wait allows up to 5000 ms for the filter screen to become current.
        assertTrue(AppRunner.waitFor(5000) { AppRunner.current(activity) is FilterFragment })
        return AppRunner.current(activity) as FilterFragment
    }

    @Test
    fun categoryOpensItsPostsPageAfterPageTitledWithItsName() {
        AppRunner.openTab(activity, "Categories")
        assertTrue(AppRunner.shows(activity, "Services"))
        tap("Services")
        assertTrue(AppRunner.waitFor { AppRunner.current(activity) is PostListFragment })
        val list = AppRunner.current(activity) as PostListFragment
        assertTrue("Services" in AppRunner.texts(list.binding.titleBarPosts))
        // Opening a category sends only its id, 5, in the categories header.
        assertEquals(mapOf("categories" to "5"), list.viewModel.headers)
        assertTrue(waitFor { "Fix-It Shop" in posts(list) })
        // Each step scrolls to the last index known so far. runCatching swallows failures while
        // the scrollable node or its action is not there yet, and the loop ends once Post 23 has
        // been drawn.
        assertTrue(waitFor {
            val node = roots(list.binding.postList).flatMap { all(it) }.firstOrNull { SemanticsActions.ScrollToIndex in it.config }
            runCatching { node!!.config[SemanticsActions.ScrollToIndex].action!!(count(list) - 1) }
            "Post 23" in posts(list)
        })
        // The count of 24 is the one sample Services post plus the 23 added in setUp.
        assertEquals(24, count(list))
    }

    @Test
    fun filterOffersTheOtherAttributeOnly() {
        // A list opened by category should offer only tags, and one opened by tag only categories.
        for ((key, id, shown) in listOf(
            Triple("categoryId", "5", listOf("Tags", "Open Late", "Family Owned", "Delivery")),
            Triple("tagId", "21", listOf("Categories", "Restaurants", "Cafes", "Bakeries", "Espresso Bars", "Services"))
        )) {
            val list = list(key, id)
            val filter = openFilter(list)
            assertSame(list, filter.filterSource)
            // The last text of categoryItems is left out of the comparison, and nothing starts
            // ticked.
            assertEquals(shown, AppRunner.texts(filter.binding.categoryItems).dropLast(1))
            assertEquals(emptyList<String>(), ticked(filter))
            activity.onBackPressedDispatcher.onBackPressed()
            activity.onBackPressedDispatcher.onBackPressed()
            AppRunner.waitFor(500) { false }
        }
    }

    @Test
    fun chosenValuesAreTickedByIdNotName() {
        val list = list("tagId", "21")
        // The value with id 3 carries a different name, yet Bakeries is ticked, so matching uses
        // the id alone.
        category(list).selectedAttributeList = arrayListOf(Values("3", "renamed"))
        assertEquals(listOf("Bakeries"), ticked(openFilter(list)))
    }

    @Test
    fun applySendsTheChoiceBackClosesTheFilterAndReloadsMatchingPosts() {
        val list = list("tagId", "21")
        // Before filtering, tag 21 has these three posts, in this order.
        assertTrue(waitFor { posts(list) == listOf("Corner Bistro", "Morning Loaf", "Fix-It Shop") })
        val filter = openFilter(list)
        boxes(filter.binding.categoryItems).first { it.text == "Bakeries" }.performClick()
        button(filter.binding.categoryItems, "Apply").performClick()
        assertTrue(AppRunner.waitFor { AppRunner.current(activity) === list })
        // Apply hands back only the ticked Bakeries value, id 3, and the list keeps it as its
        // selected category.
        assertEquals(listOf("3"), category(list).selectedAttributeList.map { it.id })
        assertTrue(waitFor { posts(list) == listOf("Morning Loaf") })
    }

    @Test
    fun aFilterItemWithoutChildrenClearsThatAttribute() {
        val list = list("tagId", "21")
        category(list).selectedAttributeList = arrayListOf(Values("3", "Bakeries"))
        // A FilterItem with no child values clears both the offered and the selected category
        // values, and the list headers fall back to the tag alone.
        openFilter(list).onFilterApplied(listOf(FilterItem("category", "Categories")))
        assertTrue(AppRunner.waitFor { AppRunner.current(activity) === list })
        assertEquals(0, category(list).attributeList.size + category(list).selectedAttributeList.size)
        assertEquals(mapOf("tags" to "21"), list.viewModel.headers)
    }

    @Test
    fun rightTitleBarButtonReloadsTheFilterFromTheSource() {
        val list = list("tagId", "21")
        val filter = openFilter(list)
        boxes(filter.binding.categoryItems).first { it.text == "Bakeries" }.performClick()
        // The source changes after the unsaved tick, and the right title bar button drops that
        // tick in favour of the source's Cafes.
        category(list).selectedAttributeList = arrayListOf(Values("2", "Cafes"))
        filter.onTitleBarRightClick(AMSTitleBar.RightButtonType.NONE)
        assertEquals(listOf("Cafes"), ticked(filter))
    }
}
