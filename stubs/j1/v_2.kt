// Stands in for Color's constants (h white, d light grey, e transparent) and b, a copy with another alpha.
package j1

import androidx.compose.ui.graphics.Color

object v_2 {
    val h = Color.White
    val d = Color.LightGray
    val e = Color.Transparent
    fun b(color: Color, alpha: Float) = color.copy(alpha = alpha)
}
