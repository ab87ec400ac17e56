// Stands in for TextAlign by its number (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End).
package q2

import androidx.compose.ui.text.style.TextAlign

fun h_2(value: Int) = TextAlign.values()[value - 1]
