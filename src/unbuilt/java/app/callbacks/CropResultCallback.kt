/*
 * Feeds the result of an image pick back into the crop activity. A missing Uri or an unsuccessful
 * result cancels the activity. Otherwise the Uri is assigned to P and passed to setImageUriAsync
 * on R, which is skipped when R is null.
 */
package app.callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.canhub.cropper.CropImageActivity

// Case 0 receives the picked Uri; otherwise a Boolean success flag for the pending image in T.
class CropResultCallback(private val activity: CropImageActivity, private val caseIndex: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (caseIndex) {
            0 -> {
                val uri = value as Uri?
                if (uri == null) {
                    activity.setResultCancel()
                    // Returning here keeps a cancelled activity from loading an image.
                    return
                }
                activity.P = uri
                activity.R?.setImageUriAsync(uri)
            }
            else -> {
                val res = value as Boolean
                // false maps to null, so a failed capture takes the same cancel path as a missing
                // Uri in case 0, even when T holds a value.
                val uri = if (res) activity.T else null
                if (uri == null) {
                    activity.setResultCancel()

                    return
                }
                activity.P = uri

                activity.R?.setImageUriAsync(uri)
            }
        }
    }
}
