/*
 * Receives activity results, with the index chosen at construction deciding how the untyped result
 * is read: 0 expects a crop result, 1 a contact Uri, and any other value a permission map. The
 * index must match the launcher the callback is registered with, or the cast throws. A full
 * permission grant opens the contact picker, whose Uri then fills the partner number field. A
 * successful crop becomes an attachment when it is within the size limit. The same object also
 * serves as the toolbar menu listener for adding attachments.
 */
package sendmessage.listeners

import android.database.Cursor
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.launch
import androidx.appcompat.widget.Toolbar
import com.canhub.cropper.CropImageView
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.adapter.Attachment
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.SendMessageFragment
import pl.rs.sip.softphone.newapp.utility.Utils
import pl.rs.sip.softphone.newapp.utility.extensions.retrievePhoneNumber

class SendMessageResultListener(val fragment: SendMessageFragment,
                                val index: Int):ActivityResultCallback<Any?>,
    Toolbar.OnMenuItemClickListener {
    override fun onActivityResult(result: Any?) {
        when(index){
            0-> manageCropResult(result)
            1->manageContact(result)
            else->managePermission(result)
        }
    }

    private fun managePermission(result: Any?){
        val permissions = result as Map<*, *>
        // On an empty map, all returns true, so the contact picker is launched.
        val allPermissionsGranted = permissions.values.all { it as Boolean }
        if (allPermissionsGranted) {
            fragment.contactPickerLauncher.launch()
        } else {
            (fragment.requireActivity() as? BaseActivity)?.goToPermissionSettings()
        }
    }

    private fun manageContact(result: Any?){
        // A cancelled pick gives a null Uri, which leaves the cursor null and skips the loop.
        val contactUri = result as Uri?
        val projection = arrayOf(
            "_id",
            "display_name",
            "has_phone_number"
        )
        val cursor: Cursor? = contactUri?.let {
            fragment.requireActivity().contentResolver.query(it, projection, null, null, null)
        }
        val idIndex = cursor?.getColumnIndex("_id")

        // Each row overwrites the field, so the last contact that has numbers wins, and only its
        // first number is used, with its prefix removed.
        while (cursor != null && cursor.moveToNext()) {
            val contactId = idIndex?.let { cursor.getString(it) }
            val numbers = contactId?.toLongOrNull()?.let {
                fragment.requireContext().retrievePhoneNumber(
                    it
                )
            }
            if (!numbers.isNullOrEmpty()){
                fragment.binding?.partnerNumberEditText?.setText(Utils.removePrefixNumber(numbers[0]))
            }
        }
        // The cursor is closed only after every row has been read.
        cursor?.close()
    }

    private fun manageCropResult(result: Any?){
        val imageResult = result as CropImageView.CropResult
        if (imageResult.isSuccessful) {
            val uriContent: String? = imageResult.getUriFilePath(fragment.requireContext())
            if (!uriContent.isNullOrEmpty()) {
                val bm = BitmapFactory.decodeFile(uriContent)
                val file = Attachment(bm, uriContent)
                // An attachment whose getSize exceeds 300 is rejected with an alert rather than
                // added.
                if (fragment.getSize(file) > 300) {
                    fragment.showAlertDialog(fragment.getString(R.string.attachment_size_max))
                } else {
                    fragment.attachmentsAdapter.add(file)
                }
                // The selection is cleared whether the attachment was added or rejected, but it
                // stays set if the cropped file path is empty.
                fragment.selectedMedia = null
            }
        } else {
            fragment.showAlertDialog(fragment.getString(R.string.error_add_photo))
        }
    }

    /**
     * Only the addAttachment item is consumed; returning false leaves other items to other
     * handlers.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.addAttachment) {
            fragment.mediaChooser.value.getMediaContent()
            return true
        }
        return false
    }
}
