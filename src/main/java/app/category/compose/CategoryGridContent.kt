@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.category.compose

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.lifecycle.o0_2

import b0.e1_2
import b0.v0_2

import com.appmysite.baselibrary.tagsCat.AMSCategoryComposeView

import app.pages.PageListItem
import app.ui.ModifierUtils

import l0.u4_2

import r0.j3_2
import r0.o2_2

import y.p0_2

import d0.m0_2
import android.util.Log

/**
 * Fills p0 with one entry per element of items, drawn as a card when view.showImage is true and as
 * a tile otherwise.
 */
class CategoryGridContent(
    private val items: List<PageListItem>,
    private val view: AMSCategoryComposeView,
    private val imageSize: Int,
    private val textStyle: f2.z_2
) : (m0_2) -> Unit {
    override fun invoke(p0: m0_2) {
        // Copied to locals so the lambda below captures these values instead of the class
        // instance.
        val items = items
        val imageSize = imageSize
        val view = view
        val textStyle = textStyle
        // The first argument is unused; index selects the element of items and changed carries the
        // caller's flag bits.
        val itemContent = { _: d0.u_2, index: Int, composer: r0.j_2, changed: Int ->
            if (((if ((changed and 0x70) == 0) changed or (if (composer.h(index)) 32 else 16) else changed) and 0x2d1) == 144 && composer.q()) {
                composer.u()
            } else {
                // items is indexed with no bounds check, so the entry count passed at the end must
                // stay items.size.
                val item = items[index]
                val message = "Image --- " + item.imageUrl
                Log.d("Base Library", message)
                val showImage = view.showImage
                val contentScale = w1.f_2.a_2.a
                val alignment = d1.a_2.a_3.e
                val boxScope = androidx.compose.foundation.layout.c_2.a
                val contentAlignment = d1.a_2.a_3.a
                // Card layout puts image, overlay and title in one box; the tile layout in the
                // else branch nests a second layout node holding image then title.
                if (showImage) {
                    composer.e(-1054595981)
                    val modifier = d1.f_2.a_2.b
                    val noPadding = 0f
                    val sidePadding = 16f
                    val padded = ModifierUtils.itemContainer(
                        androidx.compose.foundation.layout.e_2.f(modifier, noPadding, sidePadding, sidePadding, noPadding)
                    )
                    val fillColor = j1.v_2.h
                    // CategoryUpdateActionB covers the whole card; the image inside carries its own
                    // CategoryUpdateActionC as well.
                    val cardModifier = androidx.compose.foundation.e_2.c(
                        androidx.compose.foundation.layout.b_2.a(
                            androidx.activity.s.J(
                                androidx.compose.foundation.c_2.b(padded, fillColor, view.cornerShape),
                                view.cornerShape
                            ),
                            view.aspectRatio
                        ),
                        CategoryUpdateActionB(view, item)
                    )
                    composer.e(733328855)
                    val measurePolicy = b0.g_2.c(contentAlignment, false, composer)
                    composer.e(-1323940314)
                    val keyHash = composer.B()
                    val localMap = composer.x()
                    val nodeFactory = y1.e_2.a_2.b_4
                    val content = w1.r_2.a(cardModifier)
                    // Layout nodes are emitted only when composer.s() is an r0.d_2; any other
                    // value throws here.
                    if (composer.s() !is r0.d_2) {
                        o0_2.s()
                        throw NullPointerException()
                    }
                    composer.p()
                    if (composer.l()) {
                        composer.v(nodeFactory)
                    } else {
                        composer.z()
                    }
                    j3_2.b(composer, measurePolicy, y1.e_2.a_2.e)
                    j3_2.b(composer, localMap, y1.e_2.a_2.d_4)
                    val setCompositeKeyHash = y1.e_2.a_2.f
                    if (composer.l() || composer.f() != keyHash) {
                        k.b_2.b(keyHash, composer, keyHash, setCompositeKeyHash)
                    }
                    content.f(o2_2(composer), composer, 0)
                    composer.e(2058660585)
                    composer.e(-1663528428)
                    // Without view.hasImage the card keeps only its fill, overlay and title.
                    if (view.hasImage) {
                        p0_2.a(
                            h.b_2.q(item.imageUrl, c2.d_2.a(imageSize, composer), c2.d_2.a(imageSize, composer), composer, 576, 504),
                            "",
                            androidx.compose.foundation.e_2.c(
                                androidx.activity.s.J(
                                    androidx.compose.foundation.layout.b_2.a(
                                        androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.f_2.b, fillColor, view.cornerShape),
                                        view.aspectRatio
                                    ),
                                    view.cornerShape
                                ),
                                CategoryUpdateActionC(view, item)
                            ),
                            null, contentScale, 0.0f, null, composer, 24624, 104
                        )
                    }
                    composer.C()
                    // The overlay in view.overlayColor comes after the image and shares its
                    // view.cornerShape and view.aspectRatio.
                    b0.g_2.a(
                        androidx.compose.foundation.layout.b_2.a(
                            androidx.activity.s.J(
                                androidx.compose.foundation.c_2.a(modifier, view.overlayColor, view.cornerShape, 4),
                                view.cornerShape
                            ),
                            view.aspectRatio
                        ),
                        composer, 0
                    )
                    val titleModifier = boxScope.b(modifier, alignment)
                    val horizontalPadding = 15f
                    val verticalPadding = 10f
                    val paddedTitle = androidx.compose.foundation.layout.e_2.f(
                        titleModifier, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding
                    )
                    // A null title is shown as an empty string.
                    u4_2.b(
                        item.title ?: "", paddedTitle, view.textColor, 0L, null, null, null, 0L, null, q2.h_2(3), 0L, 2, false, 0,
                        0, null, textStyle, composer, 0, 48, 62968
                    )
                    // This C()/D() run closes the five e() calls and the one p() call opened
                    // earlier in this branch; edit them together.
                    composer.C()
                    composer.D()
                    composer.C()
                    composer.C()
                    composer.C()
                } else {
                    composer.e(-1054593581)
                    val noPadding = 0f
                    val sidePadding = 10f
                    // Text padding defaults to 0, 50, 10, 10; with an image it becomes 3, 6, 3, 0.
                    var padding = v0_2(noPadding, 50f, sidePadding, sidePadding)
                    if (view.hasImage) {
                        val imagePadding = 3f
                        padding = v0_2(imagePadding, 6f, imagePadding, noPadding)
                    }
                    val fillModifier: FillElement = androidx.compose.foundation.layout.f_2.a
                    val edgePadding = 16f
                    // CategoryUpdateActionD covers the whole tile; the image inside carries CategoryUpdateActionE
                    // as well.
                    val tileModifier = androidx.compose.foundation.e_2.c(
                        ModifierUtils.itemContainer(
                            androidx.compose.foundation.layout.e_2.f(fillModifier, noPadding, edgePadding, edgePadding, noPadding)
                        ),
                        CategoryUpdateActionD(view, item)
                    )
                    composer.e(733328855)
                    val measurePolicy = b0.g_2.c(contentAlignment, false, composer)
                    composer.e(-1323940314)
                    val keyHash = composer.B()
                    val localMap = composer.x()
                    val nodeFactory = y1.e_2.a_2.b_4
                    val content = w1.r_2.a(tileModifier)
                    if (composer.s() !is r0.d_2) {
                        o0_2.s()
                        throw NullPointerException()
                    }
                    composer.p()
                    if (composer.l()) {
                        composer.v(nodeFactory)
                    } else {
                        composer.z()
                    }
                    val setMeasurePolicy = y1.e_2.a_2.e
                    j3_2.b(composer, measurePolicy, setMeasurePolicy)
                    val setLocalMap = y1.e_2.a_2.d_4
                    j3_2.b(composer, localMap, setLocalMap)
                    val setCompositeKeyHash = y1.e_2.a_2.f
                    if (composer.l() || composer.f() != keyHash) {
                        k.b_2.b(keyHash, composer, keyHash, setCompositeKeyHash)
                    }
                    b0.h_2.f(0, content, o2_2(composer), composer, 2058660585)
                    val columnModifier = boxScope.b(fillModifier, alignment)
                    composer.e(-483455358)
                    val columnPolicy = b0.o_2.a(b0.c_2.c, d1.a_2.a_3.j, composer)
                    composer.e(-1323940314)
                    val columnKeyHash = composer.B()
                    val columnLocalMap = composer.x()
                    val columnContent = w1.r_2.a(columnModifier)
                    // Same r0.d_2 requirement as the outer node.
                    if (composer.s() !is r0.d_2) {
                        o0_2.s()
                        throw NullPointerException()
                    }
                    composer.p()
                    if (composer.l()) {
                        composer.v(nodeFactory)
                    } else {
                        composer.z()
                    }
                    if (e1_2.b(composer, columnPolicy, setMeasurePolicy, composer, columnLocalMap, setLocalMap) || composer.f() != columnKeyHash) {
                        k.b_2.b(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    columnContent.f(o2_2(composer), composer, 0)
                    composer.e(2058660585)
                    composer.e(-1875976453)
                    if (view.hasImage) {
                        p0_2.a(
                            h.b_2.q(item.imageUrl, c2.d_2.a(imageSize, composer), c2.d_2.a(imageSize, composer), composer, 576, 504),
                            "",
                            androidx.activity.s.J(
                                androidx.compose.foundation.e_2.c(
                                    androidx.compose.foundation.layout.b_2.a(
                                        androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.f_2.b, j1.v_2.h, view.cornerShape),
                                        view.aspectRatio
                                    ),
                                    CategoryUpdateActionE(view, item)
                                ),
                                view.cornerShape
                            ),
                            null, contentScale, 0.0f, null, composer, 24624, 104
                        )
                    }
                    composer.C()
                    // Same empty-string fallback for a null title as in the card branch.
                    val title = item.title.orEmpty()
                    val horizontalAlignment = d1.a_2.a_3.k
                    u4_2.b(
                        title, androidx.compose.foundation.layout.e_2.c(HorizontalAlignElement(horizontalAlignment), padding), view.textColor, 0L, null,
                        null, null, 0L, null, q2.h_2(3), 0L, 2, false, 3, 0, null, textStyle, composer, 0, 3120, 54776
                    )
                    // Closing calls must stay in step with the e() and p() calls opened in this
                    // branch.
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
        // Must stay items.size, because itemContent reads items[index] unchecked.
        m0_2.c(p0, items.size, z0.a_2(2022318209, itemContent, true))
    }
}
