// Stands in for wrapContentHeight.
package n7

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier

object e_2 {
    fun a(modifier: Modifier) = modifier.wrapContentHeight()
}
