// Stands in for Box: c = its measure policy, a = an empty Box.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package b0

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import r0.j_2

object g_2 {
    fun c(alignment: Alignment, propagateMinConstraints: Boolean, composer: j_2) =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    fun a(modifier: Modifier, composer: j_2, changed: Int) = composer.call { Box(modifier) }
}
