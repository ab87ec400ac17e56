package app.utils

import androidx.compose.ui.graphics.Color
import app.theme.ColorModel
import app.theme.TextColorModel

/** Turns the parsed colours into Compose colours; a missing fill is transparent, a missing text colour black. */
object ColorConverter {
    fun toColor(model: ColorModel?): Color =
        model?.colorStops?.firstOrNull()?.let { toTextColor(it) } ?: Color.Transparent

    fun toTextColor(model: TextColorModel?): Color =
        model?.hex?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color.Black
}
