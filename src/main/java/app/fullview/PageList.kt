/*
 * Handles the result of an app-update check. When an update is available and the immediate type is
 * allowed, it starts the immediate flow with the splash fragment's result launcher. Otherwise it
 * calls loadAppMonetization on the splash fragment. In the update branch this class does not call
 * loadAppMonetization.
 */
package app.fullview

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Starts the immediate update flow when one is available; otherwise the startup goes on to
 * monetization.
 */
internal class PageList(
    val appUpdateManager: AppUpdateManager,
    val splashFragment: SplashFragment
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                splashFragment.resultLauncher,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
            )
        } else {
            splashFragment.loadAppMonetization()
        }
    }
}
