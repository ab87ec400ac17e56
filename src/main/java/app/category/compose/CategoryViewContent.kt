/*
 * Keeps the arguments of one categoryList call and replays them each time it is invoked, so every
 * pass uses the same categories and style.
 */
package app.category.compose

import androidx.compose.runtime.Composer
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import app.pages.Page

/**
 * Recomposes the category list of [view] with the given style and flags.
 */
internal class CategoryViewContent(
    private val view: AMSCategoryComposeView,
    private val categories: List<Page>,
    private val style: CategoryStyle,
    private val flags: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The changed argument is not used. Bit 0x1 is ORed into flags, so flags 4 becomes 5 and flags
     * 5 stays 5.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        AMSCategoryComposeView.categoryList(
            this.view,
            this.categories,
            this.style,
            composer,
            this.flags or 0x1
        )
    }
}
