/*
 * Handles the master token result for SplashFragment. On success the token is saved under
 * "masterToken" in private shared preferences, copied into AdsHelper.masterToken and used at once
 * to fetch settings; any other result moves straight to the next screen.
 */
package app.fullview

import android.content.Context
import androidx.lifecycle.Observer
import app.bnabusinessdirectory.android.network.response.MasterTokenResponse
import app.data.AdsHelper
import app.data.PageResult

internal class MasterTokenObserver(val owner: SplashFragment) : Observer<Any> {
    override fun onChanged(masterTokenResult: Any) {
        val masterTokenResult = masterTokenResult as PageResult<*>
        if (masterTokenResult is PageResult.Success) {
            val response =
                masterTokenResult.data as MasterTokenResponse
            val accessToken = response.access_token
            val edit = owner.requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
            ).edit()
            edit.putString("masterToken", accessToken)
            // apply writes to disk in the background, while AdsHelper already holds the new token.
            edit.apply()
            AdsHelper.masterToken = accessToken
            owner.viewModel.getSettings(accessToken)
        } else if (masterTokenResult is PageResult.Failure) {
            owner.showNextScreen()
        } else {
            owner.showNextScreen()
        }
    }
}
