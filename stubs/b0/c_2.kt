// Stands in for Arrangement: a = Start, c = Top.
package b0

import androidx.compose.foundation.layout.Arrangement

object c_2 {
    val a: Arrangement.Horizontal = Arrangement.Start
    val c: Arrangement.Vertical = Arrangement.Top
}
