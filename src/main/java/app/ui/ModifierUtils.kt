package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

object ModifierUtils {
    /** A grid entry spans the full width of its cell. */
    fun itemContainer(modifier: Modifier) = modifier.fillMaxWidth()
}
