// Stand-in for the base library's page-list listener (app.pages.u_2), called by AMSPageListComposeView.
package app.pages

import com.appmysite.baselibrary.custompages.AMSPageListValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface u_2 {
    /** Title-bar left button. */
    fun a(type: AMSTitleBar.LeftButtonType)
    fun onPageListReset()
    fun P()
    fun onPageListHidden()
    /** Row tap. */
    fun g(item: AMSPageListValue)
    /** Arrow tap on a row with children. */
    fun F(positionItem: AMSPageListValue)
    /** Retry on the no-internet view. */
    fun d()
}
