/*
 * Builds a plain search screen in code and, on submit, opens a result screen seeded with the
 * query. The keyboard's action and the button both call submit, which reads the "fromTags"
 * argument to pick the result screen, passes it "fromSearch" and "searchValue", and adds it
 * through HomeActivity.
 */
package app.fullview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.bnabusinessdirectory.android.ui.activities.HomeActivity

/**
 * A query field. Submitting opens the tags ("fromTags") or the categories ("fromPost") that match
 * the query.
 */
class SearchFragment : Fragment() {

    /**
     * Set in onCreateView; submit reads it, so submit must not run before the view exists.
     */
    lateinit var queryField: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        queryField = EditText(context).apply {
            hint = "Search"
            isSingleLine = true
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Any editor action submits, not only search, and returning true consumes it.
            setOnEditorActionListener { _, _, _ -> submit(); true }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            // Being clickable, the opaque root takes taps itself instead of letting them reach
            // views below it.
            isClickable = true
            addView(queryField)
            addView(Button(context).apply {
                text = "Search"
                setOnClickListener { submit() }
            })
        }
    }

    fun submit() {
        // A missing bundle or key counts as false, so the categories screen is the default.
        val fromTags = arguments?.getBoolean("fromTags") == true
        val results = if (fromTags) TagsFragment() else PostCategoryComposeFragment()
        results.arguments = Bundle().apply {
            putBoolean("fromSearch", true)
            putString("searchValue", queryField.text.toString())
        }
        (requireActivity() as HomeActivity).addFragment(results)
    }
}
