/*
 * Handles a dialog click by caseIndex. In case 0, target is a callback that receives a crop image
 * source picked from the item index. In any other case, target is a DeviceAuthDialog whose content
 * view is rebuilt and whose login is restarted.
 */
package app.callbacks

import android.app.Dialog
import android.content.DialogInterface
import com.canhub.cropper.CropImageActivity
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginClient

class DialogClickListener(private val target: Any, private val caseIndex: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val openSource = target as (CropImageActivity.Source) -> Unit
                // which is the index of the pressed item: 0 picks CAMERA, and any other value,
                // including the negative button constants, picks GALLERY.
                openSource(if (which == 0) CropImageActivity.Source.CAMERA else CropImageActivity.Source.GALLERY)
            }
            else -> {
                val authDialog = target as DeviceAuthDialog
                // The rebuilt view replaces the content of the current dialog only when the dialog
                // is not null.
                val view = authDialog.initializeContentView(false)
                val dialog: Dialog? = authDialog.dialog
                dialog?.setContentView(view)
                val request: LoginClient.Request? = authDialog.request
                // Login restarts only when a request is stored; with none, only the view is
                // replaced.
                if (request != null) {
                    authDialog.startLogin(request)
                }
            }
        }
    }
}
