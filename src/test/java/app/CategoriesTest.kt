/*
 * Drives the Categories screen against the stub CMS data, started through AppTest.start with an
 * optional change to that data, and checks what PostCategoryComposeFragment shows and opens. The
 * tests cover the root list, the layout names that decide between a sub-category list and a post
 * list, the style read from categorySettings, the search mode, and the offline and failed-fetch
 * paths. Several tests swap SettingsManager.instance.cachedSettings and then call showPageList
 * directly, so the fragment picks up the new settings without a new fetch. The test that needs the
 * loaded settings afterwards puts the saved object back.
 */
package app

import android.os.Bundle
import android.view.View
import app.bnabusinessdirectory.android.network.response.Categories
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.bnabusinessdirectory.android.network.response.settingsResponse.CategorySettings
import app.bnabusinessdirectory.android.network.response.settingsResponse.ColorObject
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse
import app.category.compose.AspectRatioOvalOutline
import app.data.PageResult
import app.data.SettingsManager
import app.fullview.PostCategoryComposeFragment
import app.fullview.PostListFragment
import app.pages.PageListItem
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CategoriesTest : AppTest() {

    /**
     * Returns a change for start that writes the given name into settings.categorySettings.layout
     * of the stub data, as in start(layout("layout-1")).
     */
    private fun layout(name: String) = { json: JsonObject ->
        json.getAsJsonObject("settings").getAsJsonObject("categorySettings").addProperty("layout", name)
    }

    private fun categories() = AppRunner.openTab(activity, "Categories") as PostCategoryComposeFragment

    private fun texts() = AppRunner.texts(activity.window.decorView)

    @Test
    fun listShowsSortedRootsWithImagesAndArrowAndTheSearchButton() {
        start()
        val fragment = categories()
        assertTrue(AppRunner.shows(activity, "Services"))
        val texts = texts()
        // Restaurants must appear and must come before Services: a missing Restaurants gives -1,
        // which falls outside the range, and a missing Services gives an empty range.
        assertTrue(texts.indexOf("Restaurants") in 0 until texts.indexOf("Services"))
        // Cafes only shows after drilling into Restaurants in the drill-down test, so its absence
        // here means only roots are listed.
        assertFalse("Cafes" in texts)
        assertTrue("Search" in texts)
        assertEquals(View.GONE, fragment.binding.composeProgressBar.visibility)
        // The fetched data is also written to the categoriesData preference, and finding one name
        // there is enough to show that the write happened.
        assertTrue(AppRunner.prefs().getString("categoriesData", "")!!.contains("Espresso Bars"))
        // Categories without a level, or with a negative one, are left out.
        fragment.viewModel.categoriesLiveData.value = PageResult.Success(listOf(
            Categories(id = "1", name = "Restaurants", level = 0), Categories(id = "8", name = "Loose"), Categories(id = "9", name = "Below", level = -1)))
        // Setting a LiveData value on the main thread dispatches to its active observers at once,
        // so the outcome can be checked on the next line. Of ids 1, 8 and 9, only 1 has level 0.
        assertEquals(listOf("1"), SettingsManager.instance!!.categoriesData!!.map { it.id })
    }

    @Test
    fun gridShowsTitlesAndOpensThePostListOfATappedCategory() {
        start(layout("layout-1"))
        categories()
        assertTrue(AppRunner.shows(activity, "Restaurants"))
        AppRunner.click(activity, "Restaurants")
        val posts = AppRunner.current(activity) as PostListFragment
        // A grid tap goes straight to the posts of the tapped category, passing its id as a
        // one-item list under categoryId and its name as postTitle.
        assertEquals(listOf("1"), posts.requireArguments().getStringArrayList("categoryId"))
        assertEquals("Restaurants", posts.requireArguments().getString("postTitle"))
    }

    @Test
    fun drillDownLayoutsOpenSubCategoriesThenTheLeafPosts() {
        start()
        categories()
        AppRunner.shows(activity, "Restaurants")
        AppRunner.click(activity, "Restaurants")
        // With the default stub layout, the first tap opens a sub-category list. Only a further
        // tap, here on Bakeries (id 3), opens posts.
        assertTrue(AppRunner.shows(activity, "Bakeries"))
        assertTrue("Cafes" in texts())
        AppRunner.click(activity, "Bakeries")
        val posts = AppRunner.current(activity) as PostListFragment
        assertEquals(listOf("3"), posts.requireArguments().getStringArrayList("categoryId"))
    }

    @Test
    fun layoutDecidesBetweenSubCategoriesAndPostsAndArrowsSkipLeaves() {
        start()
        val fragment = categories()
        AppRunner.shows(activity, "Restaurants")
        val child = PageListItem(id = "2", title = "Cafes")
        val parent = PageListItem(id = "1", title = "Restaurants", children = listOf(child))
        val settings = SettingsManager.instance!!.loadSettings(activity)!!
        // Each pair is a layout name and whether tapping a category with children should open
        // another category screen. The name doubles as the assertion message, so a failure shows
        // which layout broke. Layouts 2, 3 and 5 drill down, while 1, 4 and any unknown name open
        // another kind of screen.
        for ((name, drills) in listOf("layout-1" to false, "layout-2" to true, "layout-3" to true, "layout-4" to false, "layout-5" to true, "other" to false)) {
            SettingsManager.instance!!.cachedSettings = SettingsResponse(categorySettings = CategorySettings(layout = name))
            fragment.showPageList(listOf(parent))
            fragment.onItemClick(parent)
            // The condition is never true, so this call is a plain 300 ms pause that lets the
            // fragment transaction run.
            AppRunner.waitFor(300) { false }
            val opened = AppRunner.current(activity)!!
            assertEquals(name, drills, opened is PostCategoryComposeFragment)
            // Removing the opened screen returns to the category list before the next layout is
            // tried.
            activity.removeFragment(opened)
            AppRunner.waitFor(300) { false }
        }
        // Restores the loaded settings so the arrow check below uses the stub's own layout again.
        SettingsManager.instance!!.cachedSettings = settings
        // The child has no children of its own, so the arrow tap is expected to open nothing: the
        // main screen stays resumed and the back stack stays empty.
        fragment.onArrowClick(child)
        AppRunner.waitFor(300) { false }
        assertTrue(AppRunner.mainScreen(activity).isResumed && activity.supportFragmentManager.backStackEntryCount == 0)
    }

    @Test
    fun styleComesFromTheCategorySettings() {
        start()
        val fragment = categories()
        AppRunner.shows(activity, "Restaurants")
        val view = fragment.binding.custAllPagesView
        assertEquals(Color(0xFF1A1A1A), view.titleTextColor)
        assertEquals(Color(0x66000000), view.imageOverlayColor)
        assertEquals(Color(0xFFF2F2F2), view.tileBackColor)
        assertEquals(16f / 9f, view.imageRatio)
        assertTrue(view.imageShape is RoundedCornerShape)
        assertTrue(view.showImage)
        // Each triple holds an image shape, a ratio string and the expected shape class. The ratio
        // 9:16 becomes 9f / 16f, while the test expects 1f for 5:1.
        for ((shape, ratio, expected) in listOf(Triple("circle", "9:16", AspectRatioOvalOutline::class), Triple("square", "5:1", RectangleShape::class))) {
            SettingsManager.instance!!.cachedSettings = SettingsResponse(categorySettings = CategorySettings(
                imageShape = shape, imageRatio = ratio, showCategoryImage = 0, textColorObject = ColorObject("#00FF00")))
            // After showPageList the same view reflects the swapped settings, with no new fetch in
            // between.
            fragment.showPageList(listOf(PageListItem(id = "9", title = "X")))
            assertTrue(expected.isInstance(view.imageShape))
            assertEquals(if (ratio == "9:16") 9f / 16f else 1f, view.imageRatio)
            assertFalse(view.showImage)
            // The six-digit hex string from ColorObject becomes an opaque color, 0xFF00FF00.
            assertEquals(Color(0xFF00FF00), view.titleTextColor)
        }
        // With no category settings at all, the title falls back to black and no image is shown.
        SettingsManager.instance!!.cachedSettings = SettingsResponse()
        fragment.showPageList(listOf(PageListItem(id = "9", title = "X")))
        assertEquals(Color.Black, view.titleTextColor)
        assertFalse(view.showImage)
    }

    private fun search(value: String): List<String> {
        // Builds a fresh fragment in search mode from the fromSearch and searchValue arguments,
        // rather than opening it from a tab.
        val results = PostCategoryComposeFragment().apply {
            arguments = Bundle().apply { putBoolean("fromSearch", true); putString("searchValue", value) }
        }
        activity.addFragment(results)
        AppRunner.waitFor(1000) { false }
        // Texts are read from the results fragment's own view, so the Categories tab underneath
        // does not leak into the list.
        return AppRunner.texts(results.requireView())
    }

    @Test
    fun searchFiltersTheStoredCategoriesWithoutASearchButton() {
        start()
        categories()
        AppRunner.shows(activity, "Restaurants")
        // BAR matches Espresso Bars in spite of the different case. Only Back and Category come
        // before the hits, so this mode shows no Search button.
        assertEquals(listOf("Back", "Category", "Espresso Bars"), search("BAR"))
        assertEquals(listOf("Back", "Category"), search("zzz"))
    }

    @Test
    fun offlineShowsTheNoInternetPlaceholderAndFetchesNothing() {
        start()
        AppRunner.setOnline(false)
        val fragment = categories()
        assertTrue(AppRunner.shows(activity, "Retry"))
        // A null LiveData value shows that no fetch result, not even a failure, was posted while
        // offline.
        assertNull(fragment.viewModel.categoriesLiveData.value)
    }

    private fun snackbar() = ArrayList<View>().also {
        activity.window.decorView.findViewsWithText(it, "Please try again later!", View.FIND_VIEWS_WITH_TEXT)
    }

    @Test
    fun refusedFetchShowsTheSnackbarButANetworkErrorDoesNot() {
        start()
        // Nothing is expected to listen on port 1 of the local host, so this fetch fails at the
        // connection.
        AppRunner.prefs().edit().putString("base_url", "http://127.0.0.1:1/").commit()
        categories()
        AppRunner.waitFor(2000) { false }
        // A failed connection leaves no snackbar, even after 2 seconds.
        assertTrue(snackbar().isEmpty())
        // This time the stub server is reachable but receives an expired token. In that case the
        // snackbar is expected and no categories are shown.
        AppRunner.prefs().edit().putString("base_url", "http://127.0.0.1:${server!!.port}/")
            .putString("masterToken", "expired-token").commit()
        // Opened without the tab's wait, which would let the snackbar's time run out.
        AppRunner.mainScreen(activity).openTab(PostCategoryComposeFragment())
        assertTrue(AppRunner.waitFor { snackbar().isNotEmpty() })
        assertFalse("Restaurants" in texts())
    }
}
