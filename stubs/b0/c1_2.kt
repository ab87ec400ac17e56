// Stands in for RowScope.weight.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Modifier

object c1_2 {
    fun a(modifier: Modifier, weight: Float) = with(RowScopeInstance) { modifier.weight(weight) }
}
