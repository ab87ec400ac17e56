/*
 * Tests the Pages tab and the full-page view against the stub CMS data: which pages appear, how a
 * page list becomes a tree, what opens from a page, and how the offline and failed-fetch cases
 * look. The FullViewFragment tests build it with an HTML string in DataUrl. They check which of
 * its two web views is used, how inline border-radius is stripped, and how the back button and the
 * close action remove it.
 */
package app

import android.content.pm.ActivityInfo
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bnabusinessdirectory.android.network.response.GetAllPagesResponseList
import app.fullview.FullViewFragment
import app.fullview.PageListFragment
import app.fullview.RemoveFragmentLambda
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PagesTest : AppTest() {
    @Before
    fun setUp() = start()

    private fun pages() = AppRunner.openTab(activity, "Pages") as PageListFragment

    /**
     * Builds a page whose title is T plus the id and whose content is that id in a paragraph;
     * status defaults to publish.
     */
    private fun page(id: String, parent: String?, level: Int?, status: String = "publish") =
        GetAllPagesResponseList(id = id, title = "T$id", parent = parent, level = level, status = status, content = "<p>$id</p>")

    @Test
    fun pagesShowPublishedRootsAndStoreTheResponse() {
        pages()
        assertTrue(AppRunner.shows(activity, "About Us"))
        val texts = AppRunner.texts(activity.window.decorView)
        assertTrue("Contact" in texts)
        assertFalse("Upcoming Events" in texts)
        assertFalse("Our Team" in texts)
        // The raw response is stored under getPages, including Upcoming Events, which the root
        // list leaves out.
        assertTrue(AppRunner.prefs().getString("getPages", "")!!.contains("Upcoming Events"))
    }

    @Test
    fun treeKeepsPublishedPagesUnderTheirParentsAndDropsOrphans() {
        val fragment = pages()
        AppRunner.shows(activity, "About Us")
        // Worked input: 1 is a root with 2 under it and 3 under 2. Page 4 names parent 9, which is
        // absent; 5 is a draft; 6 is future-publish; 7 has no level; 8 has level -1.
        val json = Gson().toJson(listOf(
            page("1", null, 0), page("2", "1", 1), page("3", "2", 2), page("4", "9", 1),
            page("5", null, 0, "draft"), page("6", null, 0, "future-publish"), page("7", null, null), page("8", null, -1)
        ))
        fragment.loadPagesFromJson(fragment, json)
        // The expected roots are 1 and 6, so future-publish is kept alongside publish, while draft
        // 5 never reaches pageList.
        assertEquals(listOf("1", "6"), fragment.rootItems.map { it.b })
        val child = fragment.rootItems[0].d!!.single()
        assertEquals("2", child.b)
        assertEquals("3", child.d!!.single().b)
        assertFalse(fragment.pageList.containsKey("5"))
        // Page 4 stays in allItems, but since its parent 9 is missing it hangs under no root.
        assertTrue(fragment.allItems.any { it.b == "4" })
        assertTrue(fragment.rootItems.none { item -> item.d.orEmpty().any { it.b == "4" } })
        // A null or negative level removes a page from allItems, as with 7 and 8.
        assertTrue(fragment.allItems.none { it.b == "7" || it.b == "8" })
    }

    @Test
    fun arrowOpensTheChildrenFromTheCacheAndTapOpensThePageHtml() {
        val fragment = pages()
        AppRunner.shows(activity, "About Us")
        fragment.F(fragment.rootItems.first { it.a == "About Us" })
        assertTrue(AppRunner.shows(activity, "Our Team"))
        val nested = AppRunner.current(activity) as PageListFragment
        // The nested list shows Our Team while its rootItems stays empty; the page tapped next is
        // taken from pageItems instead.
        assertTrue(nested.rootItems.isEmpty())
        nested.g(nested.pageItems!!.first())
        AppRunner.waitFor(500) { false }
        val full = AppRunner.current(activity) as FullViewFragment
        // The full view receives the page's HTML content itself in DataUrl, not a URL.
        assertEquals("<h1>Our Team</h1><p>The people behind the directory.</p>", full.requireArguments().getString("DataUrl"))
    }

    @Test
    fun offlineShowsNoInternetAndRetryFetches() {
        AppRunner.setOnline(false)
        val fragment = pages()
        assertTrue(AppRunner.shows(activity, "No internet connection"))
        AppRunner.setOnline(true)
        // After coming back online, calling d() on the same fragment is enough for the pages to
        // appear, without reopening the tab.
        fragment.d()
        assertTrue(AppRunner.shows(activity, "About Us"))
    }

    @Test
    fun failedFetchShowsNoData() {
        // Stopping the stub server before the tab opens makes the page fetch fail.
        server!!.stop()
        pages()
        assertTrue(AppRunner.shows(activity, "No data found"))
    }

    private fun openFullView(html: String?): FullViewFragment {
        val fragment = FullViewFragment()
        fragment.arguments = android.os.Bundle().apply { putString("DataUrl", html) }
        activity.addFragment(fragment)
        AppRunner.waitFor(500) { false }
        // isFullViewOpen is an activity flag, so each close path below must also reset it.
        assertTrue(activity.isFullViewOpen)
        return fragment
    }

    @Test
    fun fullViewStripsBorderRadiusAndKeepsPlainMarkupScrolling() {
        val fragment = openFullView("<p style=\"border-radius: 20px;\">a</p><p style=\"border-radius:20px;\">b</p>")
        val web = shadowOf(fragment.binding.videoView)
        // Both spellings, with and without a space after the colon, are removed, leaving an empty
        // style attribute on each paragraph.
        assertEquals("<p style=\"\">a</p><p style=\"\">b</p>", web.lastLoadDataWithBaseURL.data)
        assertEquals(View.VISIBLE, fragment.binding.nestedScroll.visibility)
        assertEquals(View.GONE, fragment.binding.constWebView2.visibility)
        val empty = openFullView(null)
        // A null DataUrl loads as an empty string.
        assertEquals("", shadowOf(empty.binding.videoView).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun iframeGoesToTheSecondWebViewAt16By9() {
        // An iframe moves the content out of the scrolling view and into the second web view.
        val fragment = openFullView("<iframe src=\"x\"></iframe>")
        assertEquals(View.GONE, fragment.binding.nestedScroll.visibility)
        assertEquals(View.VISIBLE, fragment.binding.constWebView2.visibility)
        val params = fragment.binding.videoView2.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        assertEquals("16:9", params.dimensionRatio)
        // The test expects a height of 600 together with a 16:9 ratio on the constraint layout
        // parameters.
        assertEquals(600, params.height)
        val chrome = shadowOf(fragment.binding.videoView2).webChromeClient!!
        chrome.onShowCustomView(View(activity), null)
        // Showing a custom view through the WebChromeClient turns the screen to landscape, and
        // hiding it brings portrait back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        chrome.onHideCustomView()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun backPressAndCloseButtonCloseTheFullView() {
        val fragment = openFullView("<p>x</p>")
        activity.onBackPressedDispatcher.onBackPressed()
        AppRunner.waitFor(500) { false }
        assertFalse(fragment.isAdded)
        assertFalse(activity.isFullViewOpen)
        val second = openFullView("<p>y</p>")
        RemoveFragmentLambda(second).invoke()
        AppRunner.waitFor(500) { false }
        assertFalse(second.isAdded)
        assertFalse(activity.isFullViewOpen)
        // Outside HomeActivity the close button does nothing and back pops the back stack.
        val other = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val hosted = FullViewFragment().apply { arguments = android.os.Bundle().apply { putString("DataUrl", "<p>z</p>") } }
        // The fragment is added with addToBackStack so that a back press in this plain
        // FragmentActivity has an entry to pop.
        other.supportFragmentManager.beginTransaction().add(android.R.id.content, hosted).addToBackStack(null).commit()
        AppRunner.waitFor(500) { false }
        RemoveFragmentLambda(hosted).invoke()
        assertTrue(hosted.isResumed)
        other.onBackPressedDispatcher.onBackPressed()
        AppRunner.waitFor(500) { false }
        assertFalse(hosted.isAdded)
    }
}
