// Stands in for Row's measure policy.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import r0.j_2

object b1_2 {
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: j_2): MeasurePolicy = RowMeasurePolicy(arrangement, alignment)
}
