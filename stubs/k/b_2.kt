// Stands in for the composite-key-hash update of a layout node: remember the hash, then apply it.
package k

import r0.j_2

object b_2 {
    fun <T> b(remembered: Int, composer: j_2, value: Int, block: T.(Int) -> Unit) {
        composer.composer.updateRememberedValue(remembered)
        composer.composer.apply(value, block)
    }
}
