package titlebar

import com.appmysite.baselibrary.titlebar.AMSTitleBar

/** Receives the taps on a title bar's left and right buttons. */
interface TitleBarListener {
    fun onTitleBarLeftClick(type: AMSTitleBar.LeftButtonType) {}
    fun onTitleBarRightClick(type: AMSTitleBar.RightButtonType) {}
}
