/*
 * Fills one inbox row from a Message.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages.adapters

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemMessageBinding
import pl.rs.sip.softphone.newapp.model.message.Message

/** One conversation of the inbox: the other side, the latest message and its date; unread in bold. */
class MessageViewHolder(val binding: ItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(message: Message) {
        binding.textPhone.text = message.phone
        // Outgoing messages are never bold, and an incoming one is bold only while unread. A null
        // base typeface applies the style to the default family.
        binding.textPhone.setTypeface(null, if (message.read || message.outgoing) Typeface.NORMAL else Typeface.BOLD)
        binding.textBody.text = message.body
        binding.textDate.text = message.createdAt
    }
}
