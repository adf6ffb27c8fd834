/*
 * Routes a dialog button click to the AppDialog callback chosen by actionType, then dismisses the
 * dialog.
 */
package app.dialog

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.dialog.AppDialog

class DialogButtonListener(
    private val appDialog: AppDialog,
    private val dialog: Dialog,
    private val actionType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            ACTION_TYPE_OK -> {
                appDialog.onPositiveButtonClick?.invoke(dialog)
                dialog.dismiss()
            }

            else -> {
                // Any actionType other than 0 counts as negative; the callback may be null, yet
                // the dialog is dismissed either way.
                appDialog.onNegativeButtonClick?.invoke(dialog)
                dialog.dismiss()
            }
        }
    }

    private companion object {
        const val ACTION_TYPE_OK = 0
    }
}
