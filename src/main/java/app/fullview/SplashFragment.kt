/*
 * Runs app start-up: it fetches a master token or settings through SplashViewModel, may enforce an
 * immediate in-app update, stores sorted monetization data, then either hands app-open ads to
 * ShowNextAdLambda or replaces itself with MainFragment. onViewCreated picks getToken, getSettings
 * or getInitApi from what SharedPrefs hold. It then registers three observers that are given this
 * fragment so they can continue the flow. checkAppUpdate and loadAppMonetization read settings
 * through the shared SettingsManager singleton, which is created on demand before each use.
 * resultLauncher receives the update flow's result and either finishes the activity or continues
 * to loadAppMonetization.
 */
package app.fullview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding

import app.bnabusinessdirectory.android.R
import app.bnabusinessdirectory.android.network.response.settingsResponse.AdsData
import app.bnabusinessdirectory.android.network.response.settingsResponse.AppMonetizationData
import app.bnabusinessdirectory.android.network.response.settingsResponse.SettingsResponse

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson

import kotlinx.coroutines.launch

import base.BaseFragment
import app.data.AdsHelper
import app.data.ApiClientProvider
import core.AppMonetizationComparator
import app.data.SettingsManager
import app.repository.FullViewRepository
import ui.viewmodel.SplashViewModel
import databinding.SplashBinding
import prefs.SharedPrefs
import update.UpdateFailureListener

class SplashFragment : BaseFragment<SplashViewModel, SplashBinding>() {

    /**
     * Fixed at true, it gates both the resume check in onResume and the forced-update check; at
     * false, checkAppUpdate goes straight to loadAppMonetization.
     */
    private val checkForUpdates: Boolean = true

    private val adsHelper = AdsHelper()
    companion object {
        const val UPDATE_REQUEST_CODE = 0
    }

    internal fun getViewModel() = viewModel

    override fun createViewModel(): SplashViewModel {
        return SplashViewModel(FullViewRepository(ApiClientProvider.get()))
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): SplashBinding {
        return SplashBinding.inflate(inflater, container, false)
    }

    override fun onInitialized() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val client_id = sharedPreferences.getString("client_id", "0")
        val client_secret = sharedPreferences.getString("client_secret", "0")

        val masterToken = SharedPrefs.get(requireContext(),"masterToken")
        // Copies the stored master token into AdsHelper's shared field so it is set before any ad
        // code runs.
        AdsHelper.masterToken = masterToken

        if (SettingsManager.instance == null) {
            SettingsManager.instance = SettingsManager()
        }
        val settingsManager = SettingsManager.instance!!
        // Clears any settings cached on the shared SettingsManager at each splash start.
        settingsManager.cachedSettings = null

        // Decision order: an empty or "0" token calls getToken; otherwise settingsData equal to
        // "0" or empty calls getSettings; otherwise cached settings exist and getInitApi runs.
        // Token "abc" with settingsData "{}" reaches getInitApi.
        if (masterToken.isNotEmpty() && masterToken != "0") {
            if (SharedPrefs.get(requireContext(), "settingsData") != "0") {
                if (SharedPrefs.get(requireContext(), "settingsData").isNotEmpty()) {
                    val splashViewModel = getViewModel()
                    splashViewModel.viewModelScope.launch {
                        splashViewModel.getInitApi(masterToken)
                    }
                } else {
                    getViewModel().getSettings(masterToken)
                }
            } else {
                getViewModel().getSettings(masterToken)
            }
        } else {
            getViewModel().getToken()
        }

        // The observers are attached after the requests start; LiveData still hands its latest
        // value to an observer added later, and delivery stops with viewLifecycleOwner.
        getViewModel().masterTokenLiveData.observe(viewLifecycleOwner, MasterTokenObserver(this))
        getViewModel().initApiLiveData.observe(viewLifecycleOwner, InitResponseObserver(this))
        getViewModel().settingsLiveData.observe(viewLifecycleOwner, SettingsObserver(this))
    }

    override fun onResume() {
        super.onResume()
        if(checkForUpdates){
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // Only a developer-triggered update already in progress is resumed here, as IMMEDIATE,
            // through resultLauncher so its outcome reaches the same handler as a fresh update.
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                // Resume an update that was already started
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        resultLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                }
            }
        }
    }

    override fun onReadyToStart() {
        Log.d("CustomApp","Inside Splash Fragment")

        Log.d("CustomApp", "Ads enabled: ${AdsHelper.enabled}")
    }

    /**
     * Unlike showMainFragment, this passes fromSplash=true to MainFragment; the isAdded check
     * keeps requireActivity from throwing once the fragment is detached.
     */
    internal fun showNextScreen() {
        val fragment: Fragment = MainFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromSplash", true)
        fragment.arguments = bundle
        if (isAdded) {
            val fm = requireActivity().supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.setReorderingAllowed(true)
            transaction.commit()
        }
    }

    /**
     * Registered at field initialisation because registerForActivityResult must be called before
     * the fragment is created. Any result other than RESULT_OK, such as the user cancelling the
     * forced update, finishes the activity.
     */
    val resultLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        val resultCode = result.resultCode
        if (resultCode != Activity.RESULT_OK) {
            requireActivity().finish()
        } else if (resultCode == Activity.RESULT_OK) {
            loadAppMonetization()
        }
    }

    /**
     * Forces an update only when force_app_to_update_latest_version equals 1; null, 0 or any other
     * value goes straight to loadAppMonetization. The success and failure listeners receive this
     * fragment so they can continue the start-up flow.
     */
    internal fun checkAppUpdate() {
        if (checkForUpdates) {
            if (SettingsManager.instance == null) {
                SettingsManager.instance = SettingsManager()
            }
            val settings = SettingsManager.instance!!.loadSettings(requireContext())
            val forceAppUpdate = settings?.general1?.force_app_to_update_latest_version
            if (forceAppUpdate != null && forceAppUpdate == 1) {
                try {
                    val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
                    val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                    Log.d("CustomApp", "Checking for updates")
                    appUpdateInfoTask
                        .addOnSuccessListener(
                            PageList(
                                appUpdateManager = appUpdateManager,
                                splashFragment = this
                            )
                        )
                        .addOnFailureListener(
                            UpdateFailureListener(
                                splashFragment = this
                            )
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                loadAppMonetization()
            }
        } else {
            loadAppMonetization()
        }
    }

    /**
     * Does nothing when settings are null; with null monetization data it shows MainFragment.
     */
    internal fun loadAppMonetization() {

        if (SettingsManager.instance == null) {
            SettingsManager.instance = SettingsManager()
        }
        val settings = SettingsManager.instance!!.loadSettings(requireContext())

        if (settings != null) {
            val appMonetizationData = settings.appMonetizationData
            if (appMonetizationData != null) {

                if (SettingsManager.instance == null) {
                    SettingsManager.instance = SettingsManager()
                }

                // Save to SharedPrefs
                val context = requireContext()
                // If the comparator throws, the unsorted list is stored instead, so
                // app_monetization_data is always written once monetization data exists.
                val sortedList = try {
                    appMonetizationData.sortedWith(AppMonetizationComparator())
                } catch (e: Exception) {
                    e.printStackTrace()
                    appMonetizationData // Fallback if sort fails
                }
                // The serialized list is stored under app_monetization_data in the same
                // preferences file that client_id and client_secret are read from.
                val jsonAdsData = Gson().toJson(sortedList)

                val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                val editor = prefs.edit()
                editor.putString("app_monetization_data", jsonAdsData)
                editor.apply()

                // Keep only the active app open ads
                val appOpenResponseData = ArrayList<AppMonetizationData>()

                // The app-open filter reads settings.appMonetizationData again, so candidates keep
                // the order they arrived in, not the sorted order. Entries banner/active,
                // app_open/inactive and app_open/active leave one candidate, which is shown at
                // index 0.
                val adsData: AdsData? = settings.appMonetizationData
                if (adsData != null && adsData.isNotEmpty()) {
                    for (responseData in adsData) {
                        if (responseData.adStatus == "active" && responseData.type == "app_open") {
                            appOpenResponseData.add(responseData)
                        }
                    }
                }

                Log.d("CustomApp", "Ads Size === " + appOpenResponseData.size)

                if (appOpenResponseData.isNotEmpty()) {
                    showAdAtIndex(0, appOpenResponseData, settings)
                } else {
                    showMainFragment()
                }
            } else {
                // No monetization data found
                showMainFragment()
            }
        }
    }

    internal fun showMainFragment() {
        // Returns early once the fragment is detached, since requireActivity would throw;
        // MainFragment is added with no arguments.
        if (!isAdded) return

        val fm = requireActivity().supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.container, MainFragment())
        transaction.setReorderingAllowed(true)
        transaction.commit()
    }

    internal fun showAdAtIndex(
        index: Int,
        adsList: List<AppMonetizationData>,
        settings: SettingsResponse
    ) {
        // Throws if the index is outside adsList or the entry has no Android ad unit id, so
        // ShowNextAdLambda is reached only when that id is set.
        adsList[index].androidAdUnitId!!

        requireActivity()
        // Hands the index, settings, this fragment and the full list to ShowNextAdLambda and
        // invokes it at once.
        val onAdFinished = {
            requireActivity()
            ShowNextAdLambda(index, settings, this, adsList).invoke()
        }
        onAdFinished()
    }


}
