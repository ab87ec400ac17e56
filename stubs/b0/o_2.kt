// Stands in for Column's measure policy.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import r0.j_2

object o_2 {
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: j_2): MeasurePolicy = ColumnMeasurePolicy(arrangement, alignment)
}
