package app.category.compose

import android.graphics.PorterDuffColorFilter
import android.os.Build
import app.pages.Page
import b0.b1_2
import b0.c1_2
import b0.d1_2
import b0.e1_2
import b0.v0_2
import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView
import l0.u4_2
import r0.j3_2
import r0.o2_2
import y.p0_2
import android.util.Log

/**
 * The per-category item content of the LazyColumn. [compact] selects the compact layout,
 * in which [showIcons] selects the clickable row with the image after the label;
 * otherwise the default layout is used.
 */
internal class CategoryItemsContent(
    private val categories: List<Page>,
    private val compact: Boolean,
    private val view: AMSCategoryComposeView,
    private val showIcons: Boolean
) : Function4<c0.b_2, Int, r0.j_2, Int, Unit> {
    /**
     * Runs once per list index. p2 is the index into categories, p3 the composer, and p4 the bit
     * flags that the caller passes in.
     */
    override fun invoke(p1: c0.b_2, p2: Int, p3: r0.j_2, p4: Int) {
        val index = p2
        val composer = p3
        val changed = p4
        var dirty = changed
        // When bits 0x70 of changed are all clear, that group is filled from composer.h(index):
        // 0x20 if it returns true, 0x10 if false. For example, changed 0 with h false gives dirty
        // 0x10.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.h(index)) 0x20 else 0x10
        }
        // Mask 0x2D1 keeps bits 0x200, 0x80, 0x40, 0x10 and 0x1. The test passes only when 0x80
        // and 0x10 are set and the others are clear. If q() is then also true, only u() runs and
        // nothing below is built. Dirty 0x90 qualifies; dirty 0xA0 does not.
        if ((dirty and 0x2D1) == 0x90 && composer.q()) {
            composer.u()
        } else {
            // index must lie in 0 until categories.size, or List.get throws
            // IndexOutOfBoundsException. CategoryListContent asks for exactly that many items.
            val category = this.categories.get(index)
            val boxScope = androidx.compose.foundation.layout.c_2.a
            val topStart = d1.a_2.a_3.a
            val rowScope = d1_2.a
            val centerVertically = d1.a_2.a_3.h
            val blendModeHelper = j1.n_2.a
            val centerEnd = d1.a_2.a_3.f
            val baseModifier = d1.f_2.a_2.b
            val view = this.view
            // Both layouts build one box holding one row with an image, a label and, for
            // categories with children, an arrow. The compact layout has two row variants, chosen
            // by showIcons.
            if (this.compact) {
                composer.e(-155712516)
                val spacing = 10f
                // Index 0 gets 20 and every later index gets 10, so the first item stands further
                // off than the gaps between later items. For example, index 0 gives 20 and index 3
                // gives 10.
                val topPadding = if (index == 0) 20f else spacing
                val fillMaxWidth = androidx.compose.foundation.layout.f_2.a
                val background = androidx.compose.foundation.c_2.c(n7.e_2.a(fillMaxWidth), j1.v_2.h)
                val zero = 0f
                val sidePadding = 16f
                // This uses the same 0, top, 16, 0 order as the default layout, whose top value is
                // always 20.
                val boxModifier = androidx.compose.foundation.layout.e_2.f(background, zero, topPadding, sidePadding, zero)
                composer.e(733328855)
                val boxPolicy = b0.g_2.c(topStart, false, composer)
                composer.e(-1323940314)
                val boxKeyHash = composer.B()
                val boxLocals = composer.x()
                val nodeFactory = y1.e_2.a_2.b_4
                val boxContent = w1.r_2.a(boxModifier)
                if (composer.s() !is r0.d_2) {
                    androidx.lifecycle.o0_2.s()
                }
                composer.p()
                if (composer.l()) {
                    composer.v(nodeFactory)
                } else {
                    composer.z()
                }
                val setMeasurePolicy = y1.e_2.a_2.e
                j3_2.b(composer, boxPolicy, setMeasurePolicy)
                val setLocals = y1.e_2.a_2.d_4
                j3_2.b(composer, boxLocals, setLocals)
                val setKeyHash = y1.e_2.a_2.f
                // The key hash is written on the l() pass, and again whenever f() no longer
                // matches it. Otherwise the stored value is left as it is.
                if (composer.l() || composer.f() != boxKeyHash) {
                    k.b_2.b(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                b0.h_2.f(0, boxContent, o2_2(composer), composer, 2058660585)
                // With showIcons the whole row carries CategoryOpenAction, with the label first
                // and the image at the end. Without it the row has no action of its own, and each
                // child carries its own.
                if (this.showIcons) {
                    composer.e(184543500)
                    val rowModifier = androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.e_2.f(
                            androidx.compose.foundation.c_2.a(
                                fillMaxWidth,
                                view.itemBackgroundColor,
                                h0.f_2.a(spacing),
                                4
                            ),
                            sidePadding,
                            spacing,
                            spacing,
                            spacing
                        ),
                        CategoryOpenAction(view, category)
                    )
                    composer.e(693286680)
                    val rowPolicy = b1_2.a(b0.c_2.a, centerVertically, composer)
                    composer.e(-1323940314)
                    val rowKeyHash = composer.B()
                    val rowLocals = composer.x()
                    val rowContent = w1.r_2.a(rowModifier)
                    if (composer.s() !is r0.d_2) {
                        androidx.lifecycle.o0_2.s()
                    }
                    composer.p()
                    if (composer.l()) {
                        composer.v(nodeFactory)
                    } else {
                        composer.z()
                    }
                    // e1_2.b receives both setters that the box applies through j3_2.b. Because of
                    // ||, f() is compared only when e1_2.b returns false.
                    if (e1_2.b(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.f() != rowKeyHash) {
                        k.b_2.b(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    b0.h_2.f(0, rowContent, o2_2(composer), composer, 2058660585)
                    val verticalPadding = 30f
                    val defaultLabelPadding = v0_2(zero, verticalPadding, spacing, verticalPadding)
                    // compactLabelPadding drops the 30 on both vertical sides and keeps only the
                    // 10: (0, 0, 10, 0) instead of (0, 30, 10, 30).
                    val labelPadding = if (view.compactLabelPadding) v0_2(zero, zero, spacing, zero) else defaultLabelPadding
                    val name = category.title
                    // A null name shows an empty label. The row, the image and their actions still
                    // render.
                    val text = name ?: ""
                    val labelModifier = rowScope.b(
                        c1_2.a(androidx.compose.foundation.layout.e_2.c(baseModifier, labelPadding), 1.0f)
                    )
                    val textStyle = view.textStyle
                    u4_2.b(
                        text,
                        labelModifier,
                        view.textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        3,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        3120,
                        55288
                    )
                    // The image carries its own action, CategoryPressAction, besides the
                    // one on the row around it.
                    AMSCategoryComposeView.categoryImage(
                        view,
                        category,
                        rowScope.b(
                            androidx.activity.s.J(
                                androidx.compose.foundation.e_2.c(
                                    androidx.compose.foundation.layout.b_2.a(
                                        androidx.compose.foundation.c_2.b(
                                            androidx.compose.foundation.layout.f_2.b(
                                                androidx.compose.foundation.layout.f_2.l(baseModifier, 70f)
                                            ),
                                            j1.v_2.e,
                                            view.imageShape
                                        ),
                                        view.imageAspectRatio
                                    ),
                                    CategoryPressAction(view, category)
                                ),
                                view.imageShape
                            )
                        ),
                        composer,
                        520
                    )
                    // This run ends the row. The box is ended by the shared run after both compact
                    // branches.
                    composer.C()
                    composer.D()
                    composer.C()
                    composer.C()
                    composer.C()
                } else {
                    composer.e(184545466)
                    // The padding here is 10, 10, 16, 10, which mirrors the icon row's 16, 10, 10,
                    // 10. In this variant the image leads instead of trailing.
                    val rowModifier = androidx.compose.foundation.layout.e_2.f(
                        androidx.compose.foundation.c_2.a(
                            fillMaxWidth,
                            view.itemBackgroundColor,
                            h0.f_2.a(spacing),
                            4
                        ),
                        spacing,
                        spacing,
                        sidePadding,
                        spacing
                    )
                    composer.e(693286680)
                    val rowPolicy = b1_2.a(b0.c_2.a, centerVertically, composer)
                    composer.e(-1323940314)
                    val rowKeyHash = composer.B()
                    val rowLocals = composer.x()
                    val rowContent = w1.r_2.a(rowModifier)
                    if (composer.s() !is r0.d_2) {
                        androidx.lifecycle.o0_2.s()
                    }
                    composer.p()
                    if (composer.l()) {
                        composer.v(nodeFactory)
                    } else {
                        composer.z()
                    }
                    if (e1_2.b(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.f() != rowKeyHash) {
                        k.b_2.b(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    b0.h_2.f(0, rowContent, o2_2(composer), composer, 2058660585)
                    // The image comes before the label here, the reverse of the icon row.
                    AMSCategoryComposeView.categoryImage(
                        view,
                        category,
                        rowScope.b(
                            androidx.activity.s.J(
                                androidx.compose.foundation.e_2.c(
                                    androidx.compose.foundation.layout.b_2.a(
                                        androidx.compose.foundation.c_2.b(
                                            androidx.compose.foundation.layout.f_2.b(
                                                androidx.compose.foundation.layout.f_2.l(baseModifier, 70f)
                                            ),
                                            j1.v_2.e,
                                            view.imageShape
                                        ),
                                        view.imageAspectRatio
                                    ),
                                    CategoryPressAction(view, category)
                                ),
                                view.imageShape
                            )
                        ),
                        composer,
                        520
                    )
                    val verticalPadding = 30f
                    val endPadding = 20f
                    val defaultLabelPadding = v0_2(zero, verticalPadding, endPadding, verticalPadding)
                    // With compactLabelPadding, the 30 on both vertical sides is dropped and 16 is
                    // added as the first value: (16, 0, 20, 0) instead of (0, 30, 20, 30).
                    val labelPadding = if (view.compactLabelPadding) v0_2(sidePadding, zero, endPadding, zero) else defaultLabelPadding
                    val name = category.title
                    val text = name ?: ""
                    // The label carries its own action, CategorySelectAction, separate from the
                    // image's and the arrow's.
                    val labelModifier = c1_2.a(
                        androidx.compose.foundation.e_2.c(
                            androidx.compose.foundation.layout.e_2.c(rowScope.b(baseModifier), labelPadding),
                            CategorySelectAction(view, category)
                        ),
                        1.0f
                    )
                    val textStyle = view.textStyle
                    u4_2.b(
                        text,
                        labelModifier,
                        view.textColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        2,
                        false,
                        3,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        3120,
                        55288
                    )
                    val children = category.children
                    // The arrow appears only for a non-null, non-empty children list. A category
                    // with an empty list looks the same as one whose children is null.
                    if (children != null && !children.isEmpty()) {
                        val arrowBoxModifier = rowScope.b(
                            androidx.compose.foundation.layout.e_2.f(baseModifier, zero, zero, zero, zero)
                        )
                        composer.e(733328855)
                        val arrowBoxPolicy = b0.g_2.c(topStart, false, composer)
                        composer.e(-1323940314)
                        val arrowKeyHash = composer.B()
                        val arrowLocals = composer.x()
                        val arrowBoxContent = w1.r_2.a(arrowBoxModifier)
                        if (composer.s() !is r0.d_2) {
                            androidx.lifecycle.o0_2.s()
                        }
                        composer.p()
                        if (composer.l()) {
                            composer.v(nodeFactory)
                        } else {
                            composer.z()
                        }
                        if (e1_2.b(composer, arrowBoxPolicy, setMeasurePolicy, composer, arrowLocals, setLocals) || composer.f() != arrowKeyHash) {
                            k.b_2.b(arrowKeyHash, composer, arrowKeyHash, setKeyHash)
                        }
                        b0.h_2.f(0, arrowBoxContent, o2_2(composer), composer, 2058660585)
                        val arrowPainter = c2.d_2.a(app.bnabusinessdirectory.android.R.drawable.ic_arrow_next, composer)
                        // The arrow has its own action, CategoryArrowClick, so it is not tied
                        // to the label's action.
                        val arrowModifier = androidx.compose.foundation.e_2.c(
                            boxScope.b(androidx.compose.foundation.layout.f_2.i(baseModifier, 14f), centerEnd),
                            CategoryArrowClick(view, category)
                        )
                        // Half-transparent text color, tinted with blend mode 5
                        val arrowTint = j1.v_2.b(view.textColor, 0.5f)
                        p0_2.a(
                            arrowPainter,
                            "",
                            arrowModifier,
                            null,
                            null,
                            0.0f,
                            j1.m_2(
                                arrowTint,
                                5,
                                if (Build.VERSION.SDK_INT >= 29) {
                                    blendModeHelper.a(arrowTint, 5)
                                } else {
                                    PorterDuffColorFilter(j1.x_2.i(arrowTint), j1.a_2.b(5))
                                }
                            ),
                            composer,
                            56,
                            56
                        )
                        com.google.android.gms.measurement.internal.a_2.g(composer)
                    }
                    composer.C()
                    composer.D()
                    composer.C()
                    composer.C()
                    composer.C()
                }
                // This ends the box opened for this item, and both compact branches rely on it.
                // Moving it into one branch would leave the other unbalanced.
                composer.C()
                composer.D()
                composer.C()
                composer.C()
                composer.C()
            } else {
                composer.e(-155707073)
                Log.d("Base Library", "Inside layout1")
                val zero = 0f
                val fillMaxWidth = androidx.compose.foundation.layout.f_2.a
                val white = j1.v_2.h
                val background = androidx.compose.foundation.c_2.c(fillMaxWidth, white)
                // The default layout always uses 20 here, unlike compact's 20 for the first item
                // and 10 after.
                val topPadding = 20f
                val sidePadding = 16f
                val boxModifier = androidx.compose.foundation.layout.e_2.f(background, zero, topPadding, sidePadding, zero)
                composer.e(733328855)
                val boxPolicy = b0.g_2.c(topStart, false, composer)
                composer.e(-1323940314)
                val boxKeyHash = composer.B()
                val boxLocals = composer.x()
                val nodeFactory = y1.e_2.a_2.b_4
                val boxContent = w1.r_2.a(boxModifier)
                if (composer.s() !is r0.d_2) {
                    androidx.lifecycle.o0_2.s()
                }
                composer.p()
                if (composer.l()) {
                    composer.v(nodeFactory)
                } else {
                    composer.z()
                }
                val setMeasurePolicy = y1.e_2.a_2.e
                j3_2.b(composer, boxPolicy, setMeasurePolicy)
                val setLocals = y1.e_2.a_2.d_4
                j3_2.b(composer, boxLocals, setLocals)
                val setKeyHash = y1.e_2.a_2.f
                if (composer.l() || composer.f() != boxKeyHash) {
                    k.b_2.b(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                b0.h_2.f(0, boxContent, o2_2(composer), composer, 2058660585)
                // The row fills the width on a white background with corner 10 and has no action.
                // The image, label and arrow each carry their own.
                val rowModifier = boxScope.b(
                    androidx.compose.foundation.c_2.b(fillMaxWidth, white, h0.f_2.a(10f)),
                    d1.a_2.a_3.e
                )
                composer.e(693286680)
                val rowPolicy = b1_2.a(b0.c_2.a, centerVertically, composer)
                composer.e(-1323940314)
                val rowKeyHash = composer.B()
                val rowLocals = composer.x()
                val rowContent = w1.r_2.a(rowModifier)
                if (composer.s() !is r0.d_2) {
                    androidx.lifecycle.o0_2.s()
                }
                composer.p()
                if (composer.l()) {
                    composer.v(nodeFactory)
                } else {
                    composer.z()
                }
                if (e1_2.b(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) || composer.f() != rowKeyHash) {
                    k.b_2.b(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                b0.h_2.f(0, rowContent, o2_2(composer), composer, 2058660585)
                AMSCategoryComposeView.categoryImage(
                    view,
                    category,
                    rowScope.b(
                        androidx.activity.s.J(
                            androidx.compose.foundation.e_2.c(
                                androidx.compose.foundation.layout.b_2.a(
                                    androidx.compose.foundation.c_2.b(
                                        androidx.compose.foundation.layout.f_2.b(
                                            androidx.compose.foundation.layout.f_2.l(baseModifier, 70f)
                                        ),
                                        j1.v_2.e,
                                        view.imageShape
                                    ),
                                    view.imageAspectRatio
                                ),
                                CategoryPressAction(view, category)
                            ),
                            view.imageShape
                        )
                    ),
                    composer,
                    520
                )
                // The padding (0, 20, 16, 20) reuses the values 20 and 16 from the box.
                // compactLabelPadding turns it into (16, 0, 16, 0).
                val defaultLabelPadding = v0_2(zero, topPadding, sidePadding, topPadding)
                val labelPadding = if (view.compactLabelPadding) v0_2(sidePadding, zero, sidePadding, zero) else defaultLabelPadding
                val name = category.title
                val text = name ?: ""
                val labelModifier = androidx.compose.foundation.e_2.c(
                    c1_2.a(
                        androidx.compose.foundation.layout.e_2.c(rowScope.b(baseModifier), labelPadding),
                        1.0f
                    ),
                    CategoryTapAction(view, category)
                )
                val textStyle = view.textStyle
                u4_2.b(
                    text,
                    labelModifier,
                    view.textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    2,
                    false,
                    3,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    3120,
                    55288
                )
                val children = category.children
                // The same rule as compact applies: a null or empty children list shows no arrow.
                if (children != null && !children.isEmpty()) {
                    val arrowBoxModifier = rowScope.b(baseModifier)
                    composer.e(733328855)
                    val arrowBoxPolicy = b0.g_2.c(topStart, false, composer)
                    composer.e(-1323940314)
                    val arrowKeyHash = composer.B()
                    val arrowLocals = composer.x()
                    val arrowBoxContent = w1.r_2.a(arrowBoxModifier)
                    if (composer.s() !is r0.d_2) {
                        androidx.lifecycle.o0_2.s()
                    }
                    composer.p()
                    if (composer.l()) {
                        composer.v(nodeFactory)
                    } else {
                        composer.z()
                    }
                    if (e1_2.b(composer, arrowBoxPolicy, setMeasurePolicy, composer, arrowLocals, setLocals) || composer.f() != arrowKeyHash) {
                        k.b_2.b(arrowKeyHash, composer, arrowKeyHash, setKeyHash)
                    }
                    b0.h_2.f(0, arrowBoxContent, o2_2(composer), composer, 2058660585)
                    val arrowPainter = c2.d_2.a(app.bnabusinessdirectory.android.R.drawable.ic_arrow_next, composer)
                    // In this layout CategoryArrowClickAlt takes the place of the compact
                    // CategoryArrowClick. The size 14 and centerEnd placement are the same.
                    val arrowModifier = androidx.compose.foundation.e_2.c(
                        boxScope.b(androidx.compose.foundation.layout.f_2.i(baseModifier, 14f), centerEnd),
                        CategoryArrowClickAlt(view, category)
                    )
                    // Half-transparent text color, tinted with blend mode 5
                    val arrowTint = j1.v_2.b(view.textColor, 0.5f)
                    p0_2.a(
                        arrowPainter,
                        "",
                        arrowModifier,
                        null,
                        null,
                        0.0f,
                        j1.m_2(
                            arrowTint,
                            5,
                            if (Build.VERSION.SDK_INT >= 29) {
                                blendModeHelper.a(arrowTint, 5)
                            } else {
                                PorterDuffColorFilter(j1.x_2.i(arrowTint), j1.a_2.b(5))
                            }
                        ),
                        composer,
                        56,
                        56
                    )
                    com.google.android.gms.measurement.internal.a_2.g(composer)
                }
                // One run ends both the row and the box here. The compact layout splits these
                // between its branch and the shared tail.
                composer.C()
                composer.D()
                composer.C()
                composer.C()
                composer.C()
                composer.D()
                composer.C()
                composer.C()
                composer.C()
            }
        }
    }
}
