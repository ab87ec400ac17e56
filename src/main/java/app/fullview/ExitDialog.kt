package app.fullview

import android.app.AlertDialog
import android.content.Context
import dialogs.DialogCallback

/** Asks whether to leave the app; the answer goes to [callback]. */
class ExitDialog(context: Context) : AlertDialog(context) {
    var callback: DialogCallback? = null

    init {
        setMessage("Do you want to exit the app?")
        setButton(BUTTON_POSITIVE, "Yes") { _, _ -> callback?.onPositiveClick() }
        setButton(BUTTON_NEGATIVE, "No") { _, _ -> callback?.onNegativeClick() }
    }
}
