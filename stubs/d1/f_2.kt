// Stands in for Modifier: the type, and a_2.b, the empty Modifier.
package d1

import androidx.compose.ui.Modifier

interface f_2 : Modifier {
    object a_2 {
        val b: Modifier = Modifier
    }
}
