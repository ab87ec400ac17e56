// Stands in for the start-up note of whether ads are enabled.
package c0

import android.util.Log

object e_2 {
    fun J(enabled: Boolean) {
        Log.d("CustomApp", "Ads enabled: $enabled")
    }
}
