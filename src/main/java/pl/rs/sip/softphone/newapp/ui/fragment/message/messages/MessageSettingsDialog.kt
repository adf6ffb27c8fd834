/*
 * Builds a dialog of message options on BaseDialog's view binding. Close only dismisses it, while
 * the mark and delete buttons each pass this object, the dialog and their own index (0 or 1) to a
 * shared DialogClickListener.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages

import androidx.activity.ComponentActivity
import app.ui.dialog.DialogClickListener
import pl.rs.sip.softphone.newapp.databinding.DialogMessageSettingsBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class MessageSettingsDialog(
        activity: ComponentActivity,
        val markMessage: () -> Unit,
        val deleteMessage: () -> Unit)
    : BaseDialog<DialogMessageSettingsBinding>(activity, DialogMessageSettingsBinding::inflate) {

    fun show(): MessageSettingsDialog {
        bind { vb, dialog ->
            vb.buttonClose.setOnClickListener { dialog.dismiss() }
            vb.buttonMark.setOnClickListener(DialogClickListener(this, dialog, 0))
            vb.buttonDelete.setOnClickListener(DialogClickListener(this, dialog, 1))
        }
        // Returning this lets the caller keep using the dialog it just set up.
        return this
    }
}
