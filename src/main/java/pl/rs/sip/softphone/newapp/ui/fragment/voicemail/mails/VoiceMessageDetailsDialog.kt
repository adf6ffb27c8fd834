/*
 * Shows a details dialog for a voice message with two actions: close it, or delete the message.
 * Deleting is handed to the callback that the caller passes in.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails

import android.view.View

import androidx.activity.ComponentActivity

import pl.rs.sip.softphone.newapp.databinding.DialogVoiceMessageDetailsBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class VoiceMessageDetailsDialog(
    activity: ComponentActivity,
    val deleteMessage: () -> Unit
) : BaseDialog<DialogVoiceMessageDetailsBinding>(
    activity, DialogVoiceMessageDetailsBinding::inflate
) {

    fun show(): VoiceMessageDetailsDialog {
        bind { binding, dialog ->
            binding.textContent.visibility = View.GONE
            binding.ivClose.setOnClickListener { dialog.cancel() }
            binding.tvMessageDetailsDelete.setOnClickListener {
                // The dialog is cancelled before the callback runs, so deletion always starts with
                // the dialog already closed.
                dialog.cancel()
                deleteMessage.invoke()
            }
        }
        return this
    }

}
