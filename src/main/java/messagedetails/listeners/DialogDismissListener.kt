/*
 * Closes the given dialog on click; every type value, 0 or any other, leads to the same dismiss.
 */
package messagedetails.listeners

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
