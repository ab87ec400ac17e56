// Stands in for a blend-mode colour filter built from its Android filter.
package j1

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asComposeColorFilter

fun m_2(color: Color, blendMode: Int, filter: android.graphics.ColorFilter): ColorFilter = filter.asComposeColorFilter()
