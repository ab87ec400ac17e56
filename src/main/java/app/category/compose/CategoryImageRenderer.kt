/*
 * Calls AMSCategoryComposeView.placeholderImage with the stored view, image resource and
 * showRetry, passing the stored changed value with bit 1 set; flags is not read.
 */
package app.category.compose

import androidx.compose.runtime.Composer
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class CategoryImageRenderer(
    val view: AMSCategoryComposeView,
    val imageRes: Int,
    val showRetry: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        AMSCategoryComposeView.placeholderImage(view, imageRes, showRetry, composer, changed or 1)
    }
}
