// Stands in for PaddingValues(start, top, end, bottom), in dp.
package b0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

fun v0_2(start: Float, top: Float, end: Float, bottom: Float) = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
