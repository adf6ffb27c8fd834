/*
 * Forwards a true activity result to the sheet's photo-chooser callback with SELECT_ACTION.
 */
package app.dialog

import androidx.activity.result.ActivityResultCallback
import pl.rs.sip.softphone.newapp.ui.dialog.MediaChooserBottomSheet

class PhotoChooserResultCallback(
    private val sheet: MediaChooserBottomSheet,
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        // A false result is dropped, and so is any result when no callback is set.
        if (result) {
            sheet.photoChooserActionCallback?.onPhotoChooserAction(sheet, SELECT_ACTION)
        }
    }

    private companion object {
        const val SELECT_ACTION = 1101
    }
}
