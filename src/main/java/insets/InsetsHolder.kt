package insets

/** The top system-bar inset, in pixels, as last applied to the window. */
object InsetsHolder {
    var topInset = 0
}
