/*
 * Shows the inbox and routes row and toolbar actions to the MessagesViewModel. It creates the
 * adapter with three callbacks, wires the list and buttons, and subscribes to messages, unread
 * count and error. It then starts loadMessages, which fills both the list and the unread count.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentMessagesBinding
import pl.rs.sip.softphone.newapp.ui.fragment.message.MessagesViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.adapters.MessagesAdapter

/**
 * The inbox: one row per conversation. A tap copies the latest message, a long press opens the
 * conversation, a row's options mark it read or delete it; the top options do so for all.
 */
class MessagesFragment : Hilt_MessagesFragment<FragmentMessagesBinding>(FragmentMessagesBinding::inflate) {
    val viewModel: MessagesViewModel by viewModels()
    /**
     * Set at the start of onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messagesAdapter: MessagesAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        messagesAdapter = MessagesAdapter(
            requireContext(),
            pickMessage = { findNavController().navigate(MessagesFragmentDirections.actionMessageDetails(it)) },
            copyMessage = {
                (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText(it.phone, it.body))
            },
            deleteMessage = { message ->
                MessageSettingsDialog(requireActivity(), { viewModel.markAsRead(message) }, { viewModel.deleteThread(message) }).show()
            })
        binding?.let {
            it.recyclerMessages.layoutManager = LinearLayoutManager(requireContext())
            it.recyclerMessages.adapter = messagesAdapter
            it.buttonSettings.setOnClickListener {
                MessageSettingsDialog(requireActivity(), { viewModel.markAllAsRead() }, { viewModel.deleteAll() }).show()
            }
            it.buttonNewMessage.setOnClickListener { findNavController().navigate(R.id.actionSendMessage) }
        }
        viewModel.messages.observe(viewLifecycleOwner) { messagesAdapter.submitList(it) }
        // The count is formatted into the unread_messages string resource.
        viewModel.unreadCount.observe(viewLifecycleOwner) { binding?.textUnread?.text = getString(R.string.unread_messages, it) }
        viewModel.error.observe(viewLifecycleOwner) { showMessage(it) }
        viewModel.loadMessages()
    }
}
