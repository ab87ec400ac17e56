package app.fullview

import androidx.lifecycle.Observer
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse
import app.data.PageResult
import app.data.SettingsManager
import com.google.gson.Gson

/**
 * On success the settings are stored as JSON under "settingsData" in CMS_SHARED_PREFERENCES and
 * cached, then the update check runs. Any other result moves to the next screen.
 */
internal class SettingsObserver(val owner: SplashFragment) : Observer<Any> {
    override fun onChanged(settingsResult: Any) {
        if (settingsResult is PageResult.Success<*>) {
            val json = Gson().toJson(settingsResult.data)
            owner.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
                .putString("settingsData", json).apply()
            if (SettingsManager.instance == null) {
                SettingsManager.instance = SettingsManager()
            }
            SettingsManager.instance!!.cachedSettings = Gson().fromJson(json, SettingsResponse::class.java)
            owner.checkAppUpdate()
        } else {
            owner.showNextScreen()
        }
    }
}
