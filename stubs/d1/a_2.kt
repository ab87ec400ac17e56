// Stands in for Alignment; a_3 holds the alignments the callers use.
package d1

import androidx.compose.ui.Alignment

object a_2 {
    object a_3 {
        val a = Alignment.TopStart
        val e = Alignment.Center
        val f = Alignment.CenterEnd
        val h = Alignment.CenterVertically
        val j = Alignment.Start
        val k = Alignment.CenterHorizontally
    }
}
