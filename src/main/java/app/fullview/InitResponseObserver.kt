/*
 * Handles the init request result for SplashFragment and picks the next network step. A success is
 * converted to InitApiResponse and compared with the settings stored on the device. When _id and
 * init_updated_at are present and equal on both sides, the stored settings are kept and
 * checkAppUpdate runs; otherwise settings are fetched again with the master token. A failure with
 * code 419 and the invalid-master-token message requests a new token, and every other outcome
 * fetches settings.
 */
package app.fullview

import androidx.lifecycle.Observer
import app.bnabusinessdirectory.android.network.response.InitApiResponse
import app.data.AdsHelper
import app.data.PageResult
import app.data.SettingsManager
import com.google.gson.Gson

internal class InitResponseObserver(val owner: SplashFragment) : Observer<Any> {
    override fun onChanged(initResponseResult: Any) {
        val initResponseResult = initResponseResult as PageResult<*>
        if (initResponseResult is PageResult.Success) {
            val gson = Gson()
            // Serialising the data and parsing it back turns whatever type it holds into
            // InitApiResponse.
            val json: String? = gson.toJson(
                initResponseResult.data
            )
            try {
                if (json != null) {
                    val initApiResponse = gson.fromJson(
                        json,
                        InitApiResponse::class.java
                    )
                    if (SettingsManager.instance == null) {
                        SettingsManager.instance = SettingsManager()
                    }
                    val instance: SettingsManager = SettingsManager.instance!!
                    val settingsResponse = instance.loadSettings(owner.requireContext())
                    // For example, stored "a"/"t1" against a response of "a"/"t1" skips the fetch,
                    // while a response of "a"/"t2", or any null field, fetches again.
                    if (settingsResponse?._id != null && settingsResponse?.init_updated_at != null
                        && initApiResponse?._id != null && initApiResponse?.init_updated_at != null
                        && (settingsResponse?._id.equals(initApiResponse?._id)
                                && settingsResponse?.init_updated_at.equals(
                            initApiResponse?.init_updated_at
                        ))
                    ) {
                        owner.checkAppUpdate()
                    } else {
                        owner.viewModel.getSettings(AdsHelper.masterToken)
                    }
                } else {
                    owner.getViewModel().getSettings(AdsHelper.masterToken)
                }
            } catch (e: java.lang.Exception) {
                owner.getViewModel().getSettings(AdsHelper.masterToken)
            }
        } else if (initResponseResult is PageResult.Failure) {
            if (initResponseResult.code == 419
                && initResponseResult.error?.message.toString().equals(
                    "Unauthenticated. Invalid Master token.",
                    ignoreCase = true
                )
            ) {
                owner.getViewModel().getToken()
            } else {
                owner.getViewModel().getSettings(AdsHelper.masterToken)
            }
        } else {
            owner.getViewModel().getSettings(AdsHelper.masterToken)
        }
    }
}
