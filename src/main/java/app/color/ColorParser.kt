package app.color

import app.theme.ColorModel
import app.theme.TextColorModel

/** Reads the colour values of the settings ("#RRGGBB", or several of them for a gradient). */
object ColorParser {
    private val HEX = Regex("#(?:[0-9a-fA-F]{8}|[0-9a-fA-F]{6})")

    fun parseColor(value: String?): ColorModel? {
        val stops = HEX.findAll(value ?: return null).map { TextColorModel(it.value) }.toList()
        if (stops.isEmpty()) return null
        return ColorModel(if (stops.size > 1) "gradient" else "solid", stops)
    }

    fun parseTextColor(value: String?): ColorModel? = parseColor(value)

    fun parseHex(hex: String): ColorModel = ColorModel("solid", listOf(TextColorModel(hex)))
}
