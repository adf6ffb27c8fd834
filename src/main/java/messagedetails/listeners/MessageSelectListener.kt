/*
 * Copies the state of a message row's checkbox into the message's isSelected flag and asks the
 * adapter to redraw that row. Type 0 reads the ingoing row's checkbox and any other type reads the
 * outgoing one; the holder must match the type or the cast throws.
 */
package messagedetails.listeners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.model.message.Message
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsAdapter

class MessageSelectListener(
    private val message: Message, private val holder: RecyclerView.ViewHolder,
    private val adapter: MessageDetailsAdapter, private val position: Int, private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (holder as MessageDetailsAdapter.MessageDetailIngoingViewHolder).let {
                message.isSelected = it.binding.ingoingCheckBox.isChecked
                adapter.notifyItemChanged(position)
            }
            else -> (holder as MessageDetailsAdapter.MessageDetailOutgoingViewHolder).let {
                message.isSelected = it.binding.outgoingCheckBox.isChecked
                adapter.notifyItemChanged(position)
            }
        }
    }
}
