/*
 * Runs after the ad at index: the last monetization entry leads to the main fragment, and any
 * other shows the next one. With three entries, index 2 opens main and index 0 shows index 1.
 */
package app.fullview

import app.bnabusinessdirectory.android.network.response.settingsResponse.AppMonetizationData
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse

internal class ShowNextAdLambda(
    val index: Int,
    val settings: SettingsResponse,
    val owner: SplashFragment,
    val monetizations: List<AppMonetizationData>
) : () -> Unit {
    override fun invoke() {
        if (index == this.monetizations.size - 1) {
            this.owner.showMainFragment()
        } else {
            val next = index + 1
            this.owner.showAdAtIndex(next, this.monetizations, this.settings)
        }
    }
}
