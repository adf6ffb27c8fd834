/*
 * Dismisses the given dialog on click; every mode value takes the same path, so mode has no
 * effect.
 */
package app.ui.settings

import android.app.Dialog
import android.view.View

class DismissClickListener(val dialog: Dialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
