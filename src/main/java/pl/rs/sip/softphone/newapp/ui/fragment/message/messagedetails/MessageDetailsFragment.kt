/*
 * Shows one conversation and lets the user reply or delete messages. Its launcher, bottom sheet
 * and adapters are created with the fragment, and listeners in other packages reach its view model
 * and attachments through the small accessor methods. onViewCreated wires the toolbar and lists
 * from the navigation argument and subscribes to conversation and error. It then asks for the user
 * role and the conversation as two independent requests.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.stfalcon.imageviewer.StfalconImageViewer
import messagedetails.listeners.CheckAllListener
import messagedetails.listeners.MessageDetailsCallbacks
import messagedetails.listeners.MessageDetailsClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentMessageDetailsBinding
import pl.rs.sip.softphone.newapp.model.adapter.Attachment
import pl.rs.sip.softphone.newapp.ui.dialog.MediaChooserBottomSheet
import pl.rs.sip.softphone.newapp.ui.fragment.message.MessagesViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.AttachmentAdapter

/**
 * One conversation: its messages (images open full screen), a reply as SMS or, with images, MMS,
 * and the toolbar's edit mode for selecting and deleting messages.
 */
class MessageDetailsFragment : Hilt_MessageDetailsFragment<FragmentMessageDetailsBinding>(FragmentMessageDetailsBinding::inflate) {
    val args = navArgs<MessageDetailsFragmentArgs>()
    /**
     * viewModels() scopes the MessagesViewModel to this fragment, so its conversation and current
     * state are not shared with the inbox screen's instance.
     */
    private val viewModel: MessagesViewModel by viewModels()
    private val callbacks = MessageDetailsCallbacks(this)
    private val attachments = AttachmentAdapter()
    /**
     * registerForActivityResult has to run before the fragment reaches STARTED, which is why it
     * sits in a property initializer rather than in a click handler.
     */
    private val cropLauncher = registerForActivityResult(CropImageContract(), callbacks)
    /**
     * lazyOf wraps a value that already exists, so the bottom sheet is built together with the
     * fragment. Both choice arguments are ignored, and every pick launches the same crop request.
     */
    val mediaChooser = lazyOf(MediaChooserBottomSheet(this) { _, _ -> cropLauncher.launch(CropImageContractOptions(null, CropImageOptions())) })
    /**
     * A tapped image opens the full-screen viewer at that url's place in the adapter's image list;
     * a url missing from the list gives indexOf -1.
     */
    val messagesAdapter = MessageDetailsAdapter { adapter, url ->
        val images = adapter.getImageList()
        StfalconImageViewer.Builder(requireContext(), images, callbacks).withStartPosition(images.indexOf(url)).show()
    }

    fun messageViewModel() = viewModel

    fun attachmentAdapter() = attachments

    fun attachmentsSize(attachment: Attachment?): Int = attachments.sizeInKb(attachment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // args resolves lazily here, and MessageDetailsFragmentArgs.fromBundle throws if the
        // message argument is absent or null.
        val message = args.value.message
        binding?.let {
            it.toolbar.title = message.phone
            it.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            it.toolbar.setNavigationOnClickListener(MessageDetailsClickListener(this, 0))
            it.toolbar.inflateMenu(R.menu.menu_message_details)
            it.toolbar.setOnMenuItemClickListener(callbacks)
            it.checkAllBox.setOnCheckedChangeListener(CheckAllListener(this))
            it.recyclerMessages.layoutManager = LinearLayoutManager(requireContext())
            it.recyclerMessages.adapter = messagesAdapter
            it.recyclerAttachments.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.recyclerAttachments.adapter = attachments
            it.buttonSend.setOnClickListener(MessageDetailsClickListener(this, 1))
            it.buttonAttach.setOnClickListener(MessageDetailsClickListener(this, 2))
        }
        viewModel.conversation.observe(viewLifecycleOwner) { messagesAdapter.updateItems(it) }
        viewModel.error.observe(viewLifecycleOwner) { showMessage(it) }
        viewModel.fetchUserRole()
        viewModel.loadConversation(message.numberId, message.phone)
    }
}
