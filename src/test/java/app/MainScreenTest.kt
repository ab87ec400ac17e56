package app

import android.content.DialogInterface
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.Fragment
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import app.fullview.ExitDialog
import app.fullview.PageListFragment
import app.fullview.PostCategoryComposeFragment
import app.fullview.TagsFragment
import cms.CmsServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var server: CmsServer
    private lateinit var activity: HomeActivity

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        AppRunner.compose = compose
        server = AppRunner.startServer()
        activity = AppRunner.launchToMain()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun tabsOpenPagesCategoriesAndTagsFromBottom() {
        for ((label, screen, text) in listOf(
            Triple("Pages", PageListFragment::class, "About Us"),
            Triple("Categories", PostCategoryComposeFragment::class, "Restaurants"),
            Triple("Tags", TagsFragment::class, "Open Late")
        )) {
            val fragment = AppRunner.openTab(activity, label)
            assertTrue(label, screen.isInstance(fragment))
            assertTrue(label, fragment.requireArguments().getBoolean("fromBottom"))
            assertTrue(label, AppRunner.shows(activity, text))
        }
    }

    private fun back(): ExitDialog? {
        activity.onBackPressedDispatcher.onBackPressed()
        AppRunner.waitFor(300) { false }
        return ShadowAlertDialog.getLatestAlertDialog() as ExitDialog?
    }

    private fun click(dialog: ExitDialog, which: Int) {
        dialog.getButton(which).performClick()
        AppRunner.waitFor(300) { false }
    }

    @Test
    fun backPopsAStackedScreenThenAtTheRootAsksToExit() {
        val stacked = Fragment()
        activity.addFragment(stacked)
        AppRunner.waitFor(300) { false }
        assertNull(back())
        assertFalse(stacked.isAdded)

        val first = back()!!
        assertTrue(first.isShowing)
        click(first, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(first.isShowing)
        assertFalse(activity.isFinishing)

        val second = back()!!
        click(second, DialogInterface.BUTTON_POSITIVE)
        assertFalse(second.isShowing)
        assertTrue(activity.isFinishing)
    }
}
