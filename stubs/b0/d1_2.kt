// Stands in for RowScope (a = its instance): b centres a child vertically in the row.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class d1_2 private constructor() {
    fun b(modifier: Modifier) = with(RowScopeInstance) { modifier.align(Alignment.CenterVertically) }

    companion object {
        val a = d1_2()
    }
}
