/*
 * Draws the no-internet drawable through AMSCategoryComposeView.placeholderImage with its third
 * argument true. It skips its group instead when the bits of changed under 0xB equal 2 and the
 * composer is skipping.
 */
package app.category.compose

import androidx.compose.runtime.Composer
import app.bnabusinessdirectory.android.R

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class NoInternetPlaceholder(
    private val view: AMSCategoryComposeView
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.skipping) {
            AMSCategoryComposeView.placeholderImage(view, R.drawable.img_no_internet, true, composer, 560)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
