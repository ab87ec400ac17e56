/*
 * Shows HTML markup passed in the "DataUrl" argument inside a WebView, with a Compose close button
 * laid over it. onViewCreated reads the markup, strips a border-radius style and picks one of two
 * WebViews: markup containing "iframe" goes to videoView2 in a 16:9 container, and anything else
 * goes to videoView inside a nested scroll. The chosen view's chrome client moves full-screen
 * video views onto the activity's decor view in landscape, and back again when they close. Closing
 * by back press or by the close button calls HomeActivity.onFullViewClosed, which pairs with the
 * onFullViewOpened call made when the view is created.
 */
package app.fullview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import base.BaseFragment
import app.bnabusinessdirectory.android.R
import app.bnabusinessdirectory.android.databinding.FragmentFullViewBinding
import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import app.data.ApiClientProvider
import app.repository.FullViewRepository
import ui.viewmodel.SplashViewModel

class FullViewFragment :
    BaseFragment<SplashViewModel, FragmentFullViewBinding>() {

    /**
     * Markup from the arguments, cleaned in onViewCreated; it stays null without a "DataUrl"
     * argument, and an empty document is then loaded.
     */
    private var dataUrl: String? = null
    /**
     * Whichever of the two binding WebViews is in use; it is reassigned before any setting or
     * client is applied, so all configuration follows the iframe choice.
     */
    private lateinit var videoView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as lifecycle owner, so it is dropped with
        // the fragment. Being enabled from the start, it takes every back press while the fragment
        // is started. Under HomeActivity it reports the close and removes the fragment; in any
        // other host it pops the back stack. Exceptions, such as requireActivity failing after
        // detach, are only printed.
        activity?.onBackPressedDispatcher?.addCallback(
            this@FullViewFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).onFullViewClosed()
                            (requireActivity() as HomeActivity).removeFragment(this@FullViewFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Nothing is observed; the content comes from the fragment arguments.
     */
    override fun setupObservers() {

    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFullViewBinding = FragmentFullViewBinding.inflate(inflater, container, false)

    override fun createViewModel(): SplashViewModel {
        return SplashViewModel(
            FullViewRepository(ApiClientProvider.get())
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? HomeActivity)?.onFullViewOpened()

        videoView = binding.videoView
        // The guard means a bad bundle leaves dataUrl null instead of crashing.
        arguments?.let {
            try {
                if (it.containsKey("DataUrl")) {
                    dataUrl = it.getString("DataUrl")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataUrl?.let {
            // Both spacings of the same declaration are removed, so
            // style="color:red;border-radius:20px;" becomes style="color:red;" and other styles
            // stay.
            dataUrl = it.replace("border-radius: 20px;", "")
            dataUrl = dataUrl!!.replace("border-radius:20px;", "")
            Log.d("CustomApp", dataUrl.toString())
        }
        // This has to run before the settings below, which configure whatever videoView refers to
        // at that point.
        if (dataUrl?.contains("iframe") == true) {
            videoView = binding.videoView2
        }
        // Its click goes through RemoveFragmentLambda, the same close path the back handler takes
        // under HomeActivity.
        binding.imageCross.setContent {
            Box(modifier = Modifier.padding(start = 16.dp, end = 16.dp).fillMaxWidth().padding(bottom = 12.3f.dp)) {
                Box(modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .background(
                        Color(android.graphics.Color.parseColor("#FFFFFF")).copy(alpha = 0.1f),
                        CircleShape
                    )
                    .clip(RoundedCornerShape(7.dp))
                    .clickable(onClick = RemoveFragmentLambda(this@FullViewFragment))
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier
                            .size(27.dp, 24.dp)
                            .padding(top = 6.dp, bottom = 6.dp)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }

        videoView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.transparent
            )
        )
        // Wide viewport plus overview mode lays the page out at its declared width and then scales
        // it to fit the view.
        videoView.settings.javaScriptEnabled = true
        videoView.settings.loadWithOverviewMode = true
        videoView.settings.useWideViewPort = true
        videoView.settings.domStorageEnabled = true
        videoView.isNestedScrollingEnabled = true
        videoView.isHorizontalScrollBarEnabled = true
        videoView.isVerticalScrollBarEnabled = true

        videoView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Makes the view visible as soon as loading begins.
                videoView.visibility = View.VISIBLE
            }
        }

        // Shared by both chrome callbacks: the custom view currently attached to the decor view,
        // or null when none is shown.
        var fullScreenView: View? = null

        videoView.webChromeClient = object : WebChromeClient() {

            // Returns to portrait, hides the custom view, takes it off the decor view and shows
            // the system bars again.
            override fun onHideCustomView() {
                super.onHideCustomView()

                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                fullScreenView?.visibility = View.GONE
                (requireActivity().window.decorView as FrameLayout).removeView(fullScreenView)
                fullScreenView = null
                requireActivity().window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                videoView.visibility = View.VISIBLE
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)

                // The inline player stays hidden while the custom view covers the screen;
                // onHideCustomView shows it again.
                videoView.visibility = View.GONE

                // Remove any existing full screen view if already added
                val decorView = requireActivity().window.decorView as FrameLayout
                if (fullScreenView != null) {
                    decorView.removeView(fullScreenView)
                }

                requireActivity().requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                fullScreenView = view

                // MATCH_PARENT on the decor view makes the custom view cover the whole window,
                // above the fragment's layout.
                decorView.addView(
                    fullScreenView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )

                fullScreenView?.visibility = View.VISIBLE
                // Hides the status and navigation bars while keeping the layout stable;
                // onHideCustomView resets the flags to SYSTEM_UI_FLAG_VISIBLE.
                requireActivity().window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE)
            }
        }

        // Iframe markup shows the fixed-ratio container and hides the other container and the
        // nested scroll; other markup shows the scrolling container instead.
        if (dataUrl?.contains("iframe") == true) {
            binding.constWebView2.let {
                // Cloned from the live layout and changed only in videoView2's ratio, so its other
                // constraints are kept when it is applied back.
                val constraintSet = ConstraintSet()
                constraintSet.clone(it)
                constraintSet.getConstraint(R.id.videoView2).layout.dimensionRatio = "16:9"
                constraintSet.applyTo(it)
            }
            videoView.layoutParams.height = 600
            binding.constWebView.visibility = View.GONE
            binding.constWebView2.visibility = View.VISIBLE
            binding.nestedScroll.visibility = View.GONE
        } else {
            binding.constWebView2.visibility = View.GONE
            binding.constWebView.visibility = View.VISIBLE
            binding.nestedScroll.visibility = View.VISIBLE
        }

        // Loads the markup as an HTML string rather than navigating to a URL; a null dataUrl loads
        // an empty document.
        videoView.loadDataWithBaseURL("", dataUrl ?: "", "text/html", "UTF-8", null)

    }
}
