/*
 * Builds the delete-confirmation dialog for messages. show() sets the content text, wires cancel
 * and close to dismiss listeners and delete to an action listener that receives the dialog and
 * this object. It then returns this so calls can be chained.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails

import androidx.activity.ComponentActivity
import messagedetails.listeners.DialogActionListener
import messagedetails.listeners.DialogDismissListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogMessageDetailsBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class MessageDetailsDialog(
    private val activity: ComponentActivity,
    val deleteMessage: () -> Unit,
) : BaseDialog<DialogMessageDetailsBinding>(activity, DialogMessageDetailsBinding::inflate) {

    fun show(): MessageDetailsDialog {
        bind { binding, dialog ->
            binding.contentText.text = activity.getString(R.string.message_delete_content)
            binding.cancelButton.setOnClickListener(DialogDismissListener(dialog, 0))
            binding.deleteButton.setOnClickListener(DialogActionListener(0, dialog, this))
            binding.closeButton.setOnClickListener(DialogDismissListener(dialog, 1))
        }
        return this
    }
}
