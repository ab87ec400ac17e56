// Stands in for Color.toArgb.
package j1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

object x_2 {
    fun i(color: Color) = color.toArgb()
}
