package utils

/** Switches for the Compose screens and the top inset they leave free. */
object ComposeFlags {
    const val ENABLE_PAGE_LIST = true
    var topInset = 0
}
