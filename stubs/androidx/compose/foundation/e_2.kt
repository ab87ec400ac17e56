// Stands in for Modifier.clickable.
package androidx.compose.foundation

import androidx.compose.ui.Modifier

object e_2 {
    fun c(modifier: Modifier, onClick: () -> Unit) = modifier.clickable(onClick = onClick)
}
