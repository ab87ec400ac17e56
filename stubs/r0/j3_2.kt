// Stands in for the Compose runtime's Updater.set on a layout node.
package r0

import androidx.compose.runtime.Updater

object j3_2 {
    fun <T, V> b(composer: j_2, value: V, block: T.(V) -> Unit) = Updater<T>(composer.composer).set(value, block)
}
