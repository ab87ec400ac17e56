// Stands in for the composite-key-hash update of a layout node: remember the hash, then apply it.
package k

import androidx.compose.ui.node.ComposeUiNode
import r0.j_2

object b_2 {
    fun b(remembered: Int, composer: j_2, value: Int, block: ComposeUiNode.(Int) -> Unit) {
        composer.composer.updateRememberedValue(remembered)
        composer.composer.apply(value, block)
    }
}
