// Stands in for the blend mode to PorterDuff mode conversion.
package j1

import android.graphics.PorterDuff

object a_2 {
    fun b(blendMode: Int) = PorterDuff.Mode.values()[blendMode]
}
