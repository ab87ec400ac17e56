// Stands in for the Compose runtime's Updater.set on a layout node.
package r0

import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode

object j3_2 {
    fun <V> b(composer: j_2, value: V, block: ComposeUiNode.(V) -> Unit) = Updater<ComposeUiNode>(composer.composer).set(value, block)
}
