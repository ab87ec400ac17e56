// Stands in for BoxScope (a = its instance): b aligns a child in the box.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class c_2 private constructor() {
    fun b(modifier: Modifier, alignment: Alignment) = with(BoxScopeInstance) { modifier.align(alignment) }

    companion object {
        val a = c_2()
    }
}
