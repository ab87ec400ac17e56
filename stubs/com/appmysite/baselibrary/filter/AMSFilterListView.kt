// Stand-in for the base library's filter list view: attribute groups with checkable values and an Apply button.
package com.appmysite.baselibrary.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import filterview.FilterItem
import filterview.FilterItemListener

/** Each item of [filterItems] is a heading with its children as check boxes; a tick toggles the child's `selected`. */
class AMSFilterListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var filterItems: List<FilterItem> = emptyList()
    private var listener: FilterItemListener? = null
    private val pad = (12 * resources.displayMetrics.density).toInt()
    private val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(TextView(context).apply {
            text = "Apply"
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(21, 101, 192))
            setPadding(pad, pad, pad, pad)
            setOnClickListener { listener?.onFilterApplied(filterItems) }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setFilterListener(listener: FilterItemListener) {
        this.listener = listener
    }

    /** Redraws the rows from [filterItems]. */
    fun refreshItems() {
        rows.removeAllViews()
        for (parent in filterItems) {
            rows.addView(TextView(context).apply {
                text = parent.label
                textSize = 17f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(Color.rgb(33, 33, 33))
                setPadding(pad, pad, pad, pad / 2)
            })
            parent.children?.forEach { child ->
                rows.addView(CheckBox(context).apply {
                    text = child.label
                    setTextColor(Color.rgb(33, 33, 33))
                    isChecked = child.selected
                    setOnCheckedChangeListener { _, checked -> child.selected = checked }
                })
            }
        }
    }
}
