/*
 * Routes a click on a message view to the adapter: kind 0 picks the message, and any other kind
 * value copies it instead.
 */
package app.ui.messages

import android.view.View
import pl.rs.sip.softphone.newapp.model.message.Message
import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.adapters.MessagesAdapter

class MessageClickListener(
    val adapter: MessagesAdapter,
    val message: Message,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.pickMessage(message)
            else -> adapter.copyMessage(message)
        }
    }
}
