// Stands in for the close of a Box: its content group, its node, its layout group and its own group.
package com.google.android.gms.measurement.internal

import r0.j_2

object a_2 {
    fun g(composer: j_2) {
        composer.C()
        composer.D()
        composer.C()
        composer.C()
    }
}
