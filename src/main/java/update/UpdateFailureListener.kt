package update

import app.fullview.SplashFragment
import com.google.android.gms.tasks.OnFailureListener

/** A failed update check does not hold the startup: it goes on to monetization. */
class UpdateFailureListener(val splashFragment: SplashFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        e.printStackTrace()
        splashFragment.loadAppMonetization()
    }
}
