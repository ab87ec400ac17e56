/*
 * Builds the home screen in code: a FrameLayout with the mainContent id fills the height above a
 * row of three equal-width buttons. Each button creates a new fragment, and openTab swaps it into
 * the content area through the child fragment manager with a "fromBottom" argument. No tab is
 * opened at creation, so the content area stays empty until a button is pressed.
 */
package app.fullview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.bnabusinessdirectory.android.R

/** The home screen: a bottom bar opening Pages, Categories and Tags above it. */
class MainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val content = FrameLayout(context).apply { id = R.id.mainContent }
        val bar = LinearLayout(context).apply { setBackgroundColor(0xFFEEEEEE.toInt()) }
        // The entries are constructor references, so each press builds a new instance and the
        // previous tab's state is not kept.
        for ((label, screen) in listOf<Pair<String, () -> Fragment>>(
            "Pages" to ::PageListFragment,
            "Categories" to ::PostCategoryComposeFragment,
            "Tags" to ::TagsFragment
        )) {
            bar.addView(Button(context).apply {
                text = label
                isAllCaps = false
                setOnClickListener { openTab(screen()) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun openTab(fragment: Fragment) {
        fragment.arguments = Bundle().apply { putBoolean("fromBottom", true) }
        // The replace is not added to a back stack, so back does not return to the previous tab.
        childFragmentManager.beginTransaction().replace(R.id.mainContent, fragment).commit()
    }
}
