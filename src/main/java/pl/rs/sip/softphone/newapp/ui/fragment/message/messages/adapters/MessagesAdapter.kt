/*
 * Shows messages in a RecyclerView through ListAdapter, so each submitted list is diffed by
 * DiffCallback. Rows are matched by id and redrawn when the Message is no longer equal. Every bind
 * wires the row's tap, delete button and long press to the callbacks given at construction.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.messages.MessageClickListener
import pl.rs.sip.softphone.newapp.databinding.ItemMessageBinding
import pl.rs.sip.softphone.newapp.model.message.Message

class MessagesAdapter(
        context: Context,
        val pickMessage: (Message) -> Unit,
        val copyMessage: (Message) -> Unit,
        val deleteMessage: (Message) -> Unit
) : ListAdapter<Message, MessageViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMessageBinding.inflate(inflater, parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // currentList is the list last submitted to ListAdapter, so indexing it by the bound
        // position keeps row and item in step.
        val message = currentList[position]
        holder.bind(message)

        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures this row's message rather than the holder.
        holder.binding.layoutMessage.setOnClickListener(MessageClickListener(this, message, 1))
        holder.binding.buttonDelete.setOnClickListener { deleteMessage(message) }
        holder.binding.layoutMessage.setOnLongClickListener {
            pickMessage(message)
            // Returning true consumes the long press, so no plain click fires after it.
            true
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<Message>() {

        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            // Identity is the id alone, so an edited message with the same id is animated as a
            // change rather than as a remove and an insert.
            return oldItem.id == newItem.id
        }

        /**
         * Every field is compared, so the row is drawn again when anything it shows changes, its
         * read state (bold) too.
         */
        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem == newItem
        }

    }
}
