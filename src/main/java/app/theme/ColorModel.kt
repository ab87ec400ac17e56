package app.theme

/** A fill colour from the settings: one stop for a solid colour, several for a gradient. */
class ColorModel(var type: String? = null, var colorStops: List<TextColorModel>? = null)

/** One colour as "#RRGGBB" or "#AARRGGBB". */
class TextColorModel(var hex: String? = null)
