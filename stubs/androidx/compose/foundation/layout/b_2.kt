// Stands in for Modifier.aspectRatio.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object b_2 {
    fun a(modifier: Modifier, ratio: Float) = modifier.aspectRatio(ratio)
}
