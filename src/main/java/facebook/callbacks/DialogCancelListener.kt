/*
 * Relays any cancel event to the held WebDialog's cancel, ignoring which interface sent it.
 */
package facebook.callbacks

import android.content.DialogInterface
import com.facebook.internal.WebDialog

class DialogCancelListener(
    private val dialog: WebDialog
) :
    DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface?) {
        dialog.cancel()
    }
}
