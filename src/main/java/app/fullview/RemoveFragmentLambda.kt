/*
 * Click handler for the full view's close button. It tells HomeActivity the full view closed, then
 * removes the fragment only while it is added and hosted by HomeActivity, printing any exception.
 */
package app.fullview

import android.util.Log
import app.bnabusinessdirectory.android.ui.activities.HomeActivity

internal class RemoveFragmentLambda(val fragment: FullViewFragment) : () -> Unit {
    override fun invoke() {
        (fragment.requireActivity() as? HomeActivity)?.onFullViewClosed()
        try {
            if (fragment.isAdded) {
                Log.d("CustomApp", "Inside Remove")
                if (fragment.requireActivity() is HomeActivity) {
                    (fragment.requireActivity() as HomeActivity).removeFragment(fragment)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
