// Stands in for Modifier.padding: f by start, top, end, bottom in dp, c by PaddingValues.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object e_2 {
    fun f(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float) = modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
    fun c(modifier: Modifier, padding: PaddingValues) = modifier.padding(padding)
}
