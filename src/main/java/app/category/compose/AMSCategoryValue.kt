/*
 * Holds a category view's display settings as mutable properties with defaults.
 * CategoryContentLayout reads uiType to pick a grid (0), a list (1) or nothing, and passes the
 * whole value to those calls.
 */
package app.category.compose

import app.theme.ColorModel
import app.theme.TextColorModel

data class AMSCategoryValue(

    var uiType: Int = 0,

    var isInverted: Boolean = false,

    var hasBackground: Boolean = false,

    var isTextInSide: Boolean = false,

    var imageRatio: String? = null,

    var imageShape: String? = null,

    var colCount: Int? = 0,

    var uiLayout: Int? = 0,

    var backgroundColor: ColorModel? = null,
    var imageOverlayColor: ColorModel? = null,

    var tileBackColor: ColorModel? = null,

    var textColor: TextColorModel? = null,

    var showImage: Boolean = true
)
