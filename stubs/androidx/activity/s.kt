// Stands in for Modifier.clip.
package androidx.activity

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object s {
    fun J(modifier: Modifier, shape: Shape) = modifier.clip(shape)
}
