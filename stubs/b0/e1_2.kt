// Stands in for setting a layout node's measure policy and composition locals; returns whether the node is new.
package b0

import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.layout.MeasurePolicy
import r0.j3_2
import r0.j_2

object e1_2 {
    fun <T> b(
        composer: j_2, policy: MeasurePolicy, setPolicy: T.(MeasurePolicy) -> Unit,
        localsComposer: j_2, locals: CompositionLocalMap, setLocals: T.(CompositionLocalMap) -> Unit
    ): Boolean {
        j3_2.b(composer, policy, setPolicy)
        j3_2.b(localsComposer, locals, setLocals)
        return composer.l()
    }
}
