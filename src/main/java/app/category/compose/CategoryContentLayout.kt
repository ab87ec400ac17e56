package app.category.compose

import androidx.lifecycle.o0_2

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem

import r0.j3_2
import r0.o2_2

class CategoryContentLayout(
    private val view: AMSCategoryComposeView,
    private val style: AMSCategoryValue,
    private val items: List<PageListItem>
) : (r0.j_2, Int) -> Unit {

    override fun invoke(it: r0.j_2, p2: Int) {
        val stl = style
        // Renders unless (p2 and 0xb) equals 2 and it.q() holds; e.g. p2 of 3 always renders,
        // while p2 of 2 defers to it.q().
        if ((p2 and 0xb) != 2 || !it.q()) {
            val modifier = d1.f_2.a_2.b
            val containerModifier = androidx.compose.foundation.layout.f_2.b(
                androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.c_2.a(modifier, view.backgroundColor, null, 6)
                )
            )
            it.e(733328855)
            val measurePolicy = b0.g_2.c(d1.a_2.a_3.a, false, it)
            it.e(-1323940314)
            val keyHash = it.B()
            val localMap = it.x()
            val nodeFactory = y1.e_2.a_2.b_4
            val content = w1.r_2.a(containerModifier)
            // Throws unless it.s() is an r0.d_2, as in the grid entries.
            if (it.s() !is r0.d_2) {
                o0_2.s()
                throw NullPointerException()
            }
            it.p()
            if (it.l()) {
                it.v(nodeFactory)
            } else {
                it.z()
            }
            j3_2.b(it, measurePolicy, y1.e_2.a_2.e)
            j3_2.b(it, localMap, y1.e_2.a_2.d_4)
            val setCompositeKeyHash = y1.e_2.a_2.f
            if (it.l() || it.f() != keyHash) {
                k.b_2.b(keyHash, it, keyHash, setCompositeKeyHash)
            }
            b0.h_2.f(0, content, o2_2(it), it, 2058660585)
            // uiType 0 picks the grid and 1 the list; any other value leaves the background
            // container empty.
            when (stl.uiType) {
                0 -> {
                    it.e(288591604)
                    AMSCategoryComposeView.categoryGrid(view, items, stl, it, 584)
                    it.C()
                }
                1 -> {
                    it.e(288591746)
                    AMSCategoryComposeView.categoryList(view, items, stl, it, 584)
                    it.C()
                }
                else -> {
                    it.e(288591880)
                    it.C()
                }
            }
            com.google.android.gms.measurement.internal.a_2.g(it)
        } else {
            it.u()
        }
    }
}
