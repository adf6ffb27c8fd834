/*
 * Gathers three callbacks for the message details screen: the image cropper's result, toolbar menu
 * clicks, and image loading for the viewer. A successful crop becomes an Attachment in the
 * fragment's attachment adapter unless it fails the size check. The edit item switches the message
 * list into selection mode, and delete asks for confirmation before the view model removes the
 * selected messages.
 */
package messagedetails.listeners

import android.graphics.BitmapFactory
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageView
import com.stfalcon.imageviewer.loader.ImageLoader
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.adapter.Attachment
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsDialog
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment

class MessageDetailsCallbacks(private val fragment: MessageDetailsFragment) : Toolbar.OnMenuItemClickListener,
    ActivityResultCallback<CropImageView.CropResult>, ImageLoader<String> {

    override fun onActivityResult(result: CropImageView.CropResult) {
        if (result.isSuccessful) {
            // A crop with no file path or an empty path is dropped silently; only a failed crop
            // reports an error.
            result.getUriFilePath(fragment.requireContext())?.let { path ->
                if (path.isNotEmpty()) {
                    val bitmap = BitmapFactory.decodeFile(path)
                    val attachment = Attachment(bitmap, path)
                    // The attachment is checked against the limit of 300 as measured by
                    // attachmentsSize; above it the user is told and the list stays unchanged.
                    // attachmentsSize is then called with null whichever branch ran.
                    if (fragment.attachmentsSize(attachment) > 300) {
                        fragment.showMessage(fragment.getString(R.string.attachment_size_max))
                    } else {
                        fragment.attachmentAdapter().add(attachment)
                    }
                    fragment.attachmentsSize(null)
                }
            }
        } else {
            fragment.showMessage(fragment.getString(R.string.error_add_photo))
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var isHandled = true
        when (item.itemId) {
            R.id.edit -> {
                // Edit hides its own menu item, shows the edit bar and the delete item, and starts
                // with the check-all box cleared.
                item.isVisible = false
                fragment.binding?.let {
                    it.editModeBar.visibility = View.VISIBLE
                    it.toolbar.menu.findItem(R.id.delete)?.isVisible = true
                }
                fragment.messagesAdapter.showEditMode(true)
                fragment.binding?.checkAllBox?.isChecked = false
            }
            // Deletion needs at least one selected message, and is asked for in MessageDetailsDialog;
            // otherwise the user is told nothing was chosen.
            R.id.delete -> if (fragment.messagesAdapter.selectedItemIds.isNotEmpty()) {
                MessageDetailsDialog(fragment.requireActivity()) {
                    fragment.messageViewModel().deleteSMS(fragment.messagesAdapter.selectedItemIds)
                }.show()
            } else
                fragment.showMessage(fragment.getString(R.string.no_delete_message))
            else -> isHandled = false
        }
        return isHandled
    }

    /**
     * Glide loads the image from the path and draws it into the view.
     */
    override fun loadImage(imageView: ImageView, path: String) {
        Glide.with(fragment.requireContext()).load(path).into(imageView)
    }
}
