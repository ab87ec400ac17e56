package dialogs

/** Receives the answer of a yes/no dialog. */
interface DialogCallback {
    fun onPositiveClick()
    fun onNegativeClick()
}
