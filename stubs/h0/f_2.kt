// Stands in for RoundedCornerShape: a radius in dp, or a percentage.
package h0

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object f_2 {
    fun a(size: Float) = RoundedCornerShape(size.dp)
    fun a(percent: Int) = RoundedCornerShape(percent)
}
