// Stands in for running a layout node's modifier materializer, then opening its content group.
package b0

import r0.j_2
import r0.o2_2
import w1.r_2

object h_2 {
    fun f(changed: Int, content: r_2, updater: o2_2, composer: j_2, key: Int) {
        content.f(updater, composer, changed)
        composer.e(key)
    }
}
