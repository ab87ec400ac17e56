// Stands in for ContentScale; a_2.a is Crop.
package w1

import androidx.compose.ui.layout.ContentScale

object f_2 {
    object a_2 {
        val a = ContentScale.Crop
    }
}
