// Stands in for the ad service: serves no ads, only tells whether ads are switched on.
package ads

import android.app.Activity
import app.data.AdsHelper

class AdManager(val activity: Activity) {
    fun isEnabled(): Boolean = AdsHelper.enabled
}
