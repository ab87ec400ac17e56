// Stands in for the Compose runtime's invalidApplier: fails when a layout node meets a foreign applier.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.lifecycle

import androidx.compose.runtime.invalidApplier

object o0_2 {
    fun s() = invalidApplier()
}
