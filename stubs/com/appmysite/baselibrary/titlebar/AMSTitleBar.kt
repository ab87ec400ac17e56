// Stand-in for the base library's title bar (com.appmysite.baselibrary.titlebar.AMSTitleBar): heading, left and right buttons.
package com.appmysite.baselibrary.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import titlebar.TitleBarListener

class AMSTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class LeftButtonType { MENU, BACK, NONE }
    enum class RightButtonType { SEARCH, FILTER, NONE }

    private val pad = (12 * resources.displayMetrics.density).toInt()
    private var listener: TitleBarListener? = null
    private var leftType = LeftButtonType.BACK
    private var rightType = RightButtonType.NONE
    private val leftButton = button { listener?.onTitleBarLeftClick(leftType) }
    private val rightButton = button { listener?.onTitleBarRightClick(rightType) }
    private val heading = TextView(context).apply {
        textSize = 18f
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.rgb(33, 33, 33))
        setPadding(pad, pad, pad, pad)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(Color.WHITE)
        minimumHeight = pad * 14 / 3
        addView(leftButton)
        addView(heading, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightButton)
        setLeftButton(leftType)
        setRightButton(rightType)
    }

    private fun button(onClick: () -> Unit) = TextView(context).apply {
        textSize = 16f
        setTextColor(Color.rgb(21, 101, 192))
        setPadding(pad, pad, pad, pad)
        setOnClickListener { onClick() }
    }

    /** Shows the button labelled with the type's word ("Back", "Search", ...), or hides it for NONE. */
    private fun showButton(button: TextView, type: Enum<*>) {
        button.text = type.name.lowercase().replaceFirstChar { it.uppercase() }
        button.visibility = if (type.name == "NONE") GONE else VISIBLE
    }

    fun setTitleBarHeading(heading: String) {
        this.heading.text = heading
    }

    fun setTitleBarListener(listener: TitleBarListener) {
        this.listener = listener
    }

    fun setLeftButton(type: LeftButtonType) {
        leftType = type
        showButton(leftButton, type)
    }

    fun setRightButton(type: RightButtonType) {
        rightType = type
        showButton(rightButton, type)
    }
}
