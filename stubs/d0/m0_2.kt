// Stands in for LazyGridScope: c = items(count, itemContent).
package d0

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.currentComposer
import r0.j_2
import z0.a_2

class m0_2(private val scope: LazyGridScope) {
    companion object {
        fun c(scope: m0_2, count: Int, content: a_2<u_2>) =
            scope.scope.items(count) { content.block(this, it, j_2(currentComposer), 0) }
    }
}
