package app.category.compose

import app.bnabusinessdirectory.android.R

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

class NoPostPlaceholder(
    private val view: AMSCategoryComposeView
) : (r0.j_2, Int) -> Unit {
    override fun invoke(p1: r0.j_2, p2: Int) {
        if ((p2 and 0xB) != 2 || !p1.q()) {
            // Same call as the no-internet placeholder, but with showRetry false.
            AMSCategoryComposeView.placeholderImage(view, R.drawable.img_no_post, false, p1, 560)
        } else {
            p1.u()
        }
    }
}
