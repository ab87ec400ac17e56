/*
 * Gives each screen a view model from createViewModel and a binding that lives only between
 * onCreateView and onDestroyView. Once the view exists, the hooks run in the order onInitialized,
 * setupObservers, onReadyToStart, so each hook can rely on the binding and the view model being
 * set.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** A screen with its view model (kept across view re-creation) and its view binding. */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding> : Fragment() {

    private var viewBinding: B? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding: B get() = viewBinding!!
    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): B

    open fun onInitialized() {}

    open fun onReadyToStart() {}

    open fun setupObservers() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ignores modelClass and always calls createViewModel; the provider only asks for a new
        // one when it has none stored.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = createViewModel() as T
        }
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this, factory)[ViewModel::class.java] as VM
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitialized()
        setupObservers()
        onReadyToStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed while the fragment itself stays.
        viewBinding = null
    }

    /**
     * Needs the host to be HomeActivity; any other activity throws ClassCastException.
     */
    fun addFragment(fragment: Fragment) {
        (requireActivity() as HomeActivity).addFragment(fragment)
    }

    /** BACK closes this screen; there is no side menu, so MENU and NONE do nothing. */
    fun handleLeftButtonClick(type: AMSTitleBar.LeftButtonType?, fragment: Fragment) {
        if (type == AMSTitleBar.LeftButtonType.BACK) {
            (requireActivity() as HomeActivity).removeFragment(fragment)
        }
    }
}
