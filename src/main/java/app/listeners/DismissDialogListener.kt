/*
 * Click listener that closes its dialog on any click.
 */
package app.listeners

import android.app.Dialog
import android.view.View

class DismissDialogListener(
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
