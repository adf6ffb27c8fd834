/*
 * Routes three clicks on the message details screen by type: 0 goes back, 1 sends the typed
 * message, and any other type opens the media chooser. Sending checks, in this order, the user's
 * role, that there is text or an attachment, and that the partner's phone reduces to a non-empty
 * number. Each failed check shows its own message and sends nothing.
 */
package messagedetails.listeners

import android.view.View
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment
import pl.rs.sip.softphone.newapp.utility.BitmapUtils
import pl.rs.sip.softphone.newapp.utility.extensions.getOnlyNumberForSend

class MessageDetailsClickListener(
    private val fragment: MessageDetailsFragment, private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> fragment.navigateBack()
            1 -> {
                val numberId = fragment.args.value.message.numberId
                val text = fragment.binding?.messageInput?.text
                val role = fragment.messageViewModel().getUserRole.value
                // Only a role of exactly 2 may send; a role not yet loaded (null) gets the same
                // premium-plan prompt as any other value.
                if (role == null || role != 2)
                    fragment.showMessage(fragment.getString(R.string.active_premium_plan))
                else {
                    if (text.isNullOrEmpty() && fragment.attachmentAdapter().list.isEmpty())
                        fragment.showMessage(fragment.getString(R.string.fill_text_message))
                    else {
                        val phone =
                            fragment.args.value.message.phone.getOnlyNumberForSend()
                        if (phone.isEmpty())
                            fragment.showMessage(fragment.getString(R.string.fill_in_partner_phoner))
                        else {
                            // With no attachments an SMS is sent; otherwise each attachment's
                            // bitmap is turned into a string for an MMS, and attachments without a
                            // bitmap are left out.
                            if (fragment.attachmentAdapter().list.isEmpty())
                                fragment.messageViewModel().sendSms(numberId, phone, text.toString())
                            else {
                                val attachments = mutableListOf<String>()
                                fragment.attachmentAdapter().list.forEach { attachment ->
                                    attachment.bitmap?.let {
                                        attachments.add(BitmapUtils.bitmapToString(it))
                                    }
                                }
                                fragment.messageViewModel().sendMMS(numberId, phone, text.toString(), attachments.toList())
                            }
                            // Attachments and the input field are cleared as soon as the send is
                            // requested, without waiting for its outcome.
                            fragment.attachmentAdapter().clean()
                            fragment.binding?.messageInput?.setText("")
                        }
                    }
                }
            }
            else -> {
                fragment.mediaChooser.value.getMediaContent()
            }
        }
    }
}
