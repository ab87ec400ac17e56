// Stands in for the helper (a = its instance) that makes an Android blend-mode colour filter.
package j1

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class n_2 private constructor() {
    fun a(color: Color, blendMode: Int) = BlendModeColorFilter(color.toArgb(), BlendMode.values()[blendMode])

    companion object {
        val a = n_2()
    }
}
