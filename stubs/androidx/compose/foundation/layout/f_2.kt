// Stands in for the size modifiers: a fills the width, b (value) the size; b, d fill height, width; i, j, l set sizes in dp.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object f_2 {
    internal val a: FillElement = FillElement.width(1f)
    val b = Modifier.fillMaxSize()
    fun b(modifier: Modifier) = modifier.fillMaxHeight()
    fun d(modifier: Modifier) = modifier.fillMaxWidth()
    fun i(modifier: Modifier, size: Float) = modifier.size(size.dp)
    fun j(modifier: Modifier, width: Float, height: Float) = modifier.size(width.dp, height.dp)
    fun l(modifier: Modifier, width: Float) = modifier.width(width.dp)
}
