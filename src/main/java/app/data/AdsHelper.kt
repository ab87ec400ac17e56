package app.data

/** Tokens of the running app and whether ads are switched on. */
class AdsHelper {
    companion object {
        var masterToken: String = ""
        var accessToken: String = ""
        var enabled: Boolean = false
    }
}
