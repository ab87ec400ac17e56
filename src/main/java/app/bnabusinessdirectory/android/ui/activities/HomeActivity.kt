/*
 * Hosts every screen as a fragment in R.id.container and manages the back stack and the exit
 * prompt. onCreate initialises ApiClientProvider before any fragment exists, then adds the splash
 * only on a fresh start, because after recreation the fragment manager restores its own fragments.
 * addFragment pushes screens onto the back stack. removeFragment, closeFragment and the back
 * button pop it, and on an empty stack the back button asks through ExitDialog. isFullViewOpen is
 * a flag that changes only through onFullViewOpened and onFullViewClosed.
 */
package app.bnabusinessdirectory.android.ui.activities

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.bnabusinessdirectory.android.R
import app.data.ApiClientProvider
import app.fullview.ExitDialog
import app.fullview.SplashFragment
import app.ui.callbacks.ExitDialogListener
import app.ui.callbacks.ListenerAdapter
import kotlin.jvm.internal.Ref

/** The one activity: screens are fragments stacked in R.id.container, the splash first. */
class HomeActivity : FragmentActivity() {

    var isFullViewOpen = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run first: ApiClientProvider keeps its context in a lateinit property, and any
        // client built before init throws UninitializedPropertyAccessException.
        ApiClientProvider.init(this)
        setContentView(R.layout.activity_home)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.container)!!, ListenerAdapter(Ref.IntRef()))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SplashFragment()).commit()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    val dialog = ExitDialog(this@HomeActivity)
                    dialog.callback = ExitDialogListener(dialog, this@HomeActivity)
                    dialog.show()
                }
            }
        })
    }

    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit()
    }

    fun removeFragment(fragment: Fragment) {
        // When the back stack has entries, the top entry is popped whichever fragment was passed
        // in; the given fragment is removed directly only when the stack is empty.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
    }

    fun closeFragment(fragment: Fragment) = removeFragment(fragment)

    fun onFullViewOpened() {
        isFullViewOpen = true
    }

    fun onFullViewClosed() {
        isFullViewOpen = false
    }

    /** There is no side menu in this app. */
    fun isMenuEnabled() = false
}
