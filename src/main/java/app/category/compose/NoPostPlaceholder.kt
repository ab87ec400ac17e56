/*
 * Draws the no-post drawable through AMSCategoryComposeView.placeholderImage with its third
 * argument false. It skips its group instead when the bits of changed under 0xB equal 2 and the
 * composer is skipping.
 */
package app.category.compose

import androidx.compose.runtime.Composer
import app.bnabusinessdirectory.android.R

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class NoPostPlaceholder(
    private val view: AMSCategoryComposeView
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xB) != 2 || !composer.skipping) {
            AMSCategoryComposeView.placeholderImage(view, R.drawable.img_no_post, false, composer, 560)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
