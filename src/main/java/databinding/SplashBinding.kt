/*
 * Wraps the splash layout's root and exposes no child views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.R

/** View binding of R.layout.splash. */
class SplashBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Pass attachToParent false to get the inflated layout itself as root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SplashBinding(inflater.inflate(R.layout.splash, parent, attachToParent))
    }
}
