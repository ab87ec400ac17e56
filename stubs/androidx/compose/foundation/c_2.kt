// Stands in for Modifier.background: a with an optional shape, b with a shape, c without one.
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object c_2 {
    fun a(modifier: Modifier, color: Color, shape: Shape?, defaults: Int) = modifier.background(color, shape ?: RectangleShape)
    fun b(modifier: Modifier, color: Color, shape: Shape) = modifier.background(color, shape)
    fun c(modifier: Modifier, color: Color) = modifier.background(color)
}
