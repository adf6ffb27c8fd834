/*
 * Runs one of an edit-number dialog's two button callbacks and then dismisses the given dialog.
 */
package editnumber

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit.EditNumberDialog

class EditDialogClickListener(
    private val editDialog: EditNumberDialog,
    private val dialog: Dialog,
    private val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                editDialog.onFirstButtonClick.invoke()
                dialog.dismiss()
            }
            else -> {
                editDialog.onSecondButtonClick.invoke()
                dialog.dismiss()
            }
        }

    }
}
