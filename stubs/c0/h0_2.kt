// Stands in for LazyListScope: a = items(count, key, contentType, itemContent).
package c0

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import r0.j_2
import z0.a_2

class h0_2(private val scope: LazyListScope) {
    fun a(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, content: a_2<b_2>) =
        scope.items(count, key, contentType) { content.block(this, it, j_2(currentComposer), 0) }
}
