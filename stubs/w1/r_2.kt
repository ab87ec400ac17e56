// Stands in for materializerOf: a gives the materializer of a modifier, f sets it on the node being built.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package w1

import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import r0.j3_2
import r0.j_2
import r0.o2_2

class r_2(private val modifier: Modifier) {
    fun f(updater: o2_2, composer: j_2, changed: Int) =
        j3_2.b(updater.composer, composer.composer.materialize(modifier), ComposeUiNode.SetModifier)

    companion object {
        fun a(modifier: Modifier) = r_2(modifier)
    }
}
