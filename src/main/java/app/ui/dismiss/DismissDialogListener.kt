/*
 * Closes the dialog it was built with whenever the attached view is clicked.
 */
package app.ui.dismiss

import android.app.Dialog
import android.view.View

class DismissDialogListener(val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
