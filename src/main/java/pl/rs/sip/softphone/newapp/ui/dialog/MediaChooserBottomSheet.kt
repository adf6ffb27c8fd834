/*
 * Wraps one CAMERA permission request registered on the fragment. getMediaContent launches it, and
 * PhotoChooserResultCallback receives the result together with this sheet.
 */
package pl.rs.sip.softphone.newapp.ui.dialog

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.dialog.PhotoChooserResultCallback

/**
 * Gets an image for an MMS: asks for the camera permission (the image source offers the camera
 * beside the gallery); once granted, [photoChooserActionCallback] opens the source. Built with its
 * fragment, since the permission request is registered then.
 */
class MediaChooserBottomSheet(fragment: Fragment, var photoChooserActionCallback: PhotoChooserActionCallback?) {
    private val permissionLauncher =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), PhotoChooserResultCallback(this))

    /**
     * If the permission is already granted, the system returns the result without asking.
     */
    fun getMediaContent() = permissionLauncher.launch(Manifest.permission.CAMERA)

    /**
     * A fun interface, so a Kotlin lambda can be passed as the callback.
     */
    fun interface PhotoChooserActionCallback {
        fun onPhotoChooserAction(sheet: MediaChooserBottomSheet, action: Int)
    }
}
