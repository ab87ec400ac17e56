/*
 * Handles the exit dialog. The positive choice dismisses it, then finishes the activity along with
 * those below it in its affinity; the negative choice only dismisses it.
 */
package app.ui.callbacks

import app.bnabusinessdirectory.android.ui.activities.HomeActivity
import app.fullview.ExitDialog
import dialogs.DialogCallback

class ExitDialogListener(val dialog: ExitDialog, val activity: HomeActivity) : DialogCallback {

    override fun onPositiveClick() {
        dialog.dismiss()
        activity.finishAffinity()
    }

    override fun onNegativeClick() {
        dialog.dismiss()
    }
}
