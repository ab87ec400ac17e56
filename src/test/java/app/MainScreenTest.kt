/*
 * Opens each bottom tab and checks its fragment type, its fromBottom argument and one text from
 * the stub data. It then walks the back button from a stacked screen to the exit dialog. Every
 * test starts the app through AppTest.start first.
 */
package app

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import app.fullview.ExitDialog
import app.fullview.PageListFragment
import app.fullview.PostCategoryComposeFragment
import app.fullview.TagsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog

class MainScreenTest : AppTest() {
    @Before
    fun setUp() = start()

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
        // Returns the latest alert dialog after the back press, or null when none has been shown
        // yet.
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
        // The first back press only pops the stacked fragment, so no dialog exists yet.
        assertNull(back())
        assertFalse(stacked.isAdded)

        val first = back()!!
        assertTrue(first.isShowing)
        // The negative button closes the dialog and keeps the app, so a fresh back press has to
        // show a dialog again.
        click(first, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(first.isShowing)
        assertFalse(activity.isFinishing)

        val second = back()!!
        click(second, DialogInterface.BUTTON_POSITIVE)
        assertFalse(second.isShowing)
        assertTrue(activity.isFinishing)
    }
}
