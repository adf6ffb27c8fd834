/*
 * Composes a new message: pick a sender number, type or pick a recipient, optionally add cropped
 * images, then send. Launchers are registered and the bottom sheet is built with the fragment.
 * Results, menu clicks and button clicks go to listener objects that get this fragment and a fixed
 * int. onViewCreated wires the views and subscribes to numbers, error and sent on its own
 * MessagesViewModel. It also warms the activity-scoped premium flag and loads the numbers.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.send

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentSendMessageBinding
import pl.rs.sip.softphone.newapp.model.adapter.Attachment
import pl.rs.sip.softphone.newapp.ui.dialog.AlertDialog
import pl.rs.sip.softphone.newapp.ui.dialog.MediaChooserBottomSheet
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.MessagesViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.PhoneNumbersAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel
import sendmessage.listeners.SendMessageClickListener
import sendmessage.listeners.SendMessageResultListener

/** A new SMS, or MMS with images, from one of the user's numbers to a typed or picked number. */
class SendMessageFragment : HiltFragment<FragmentSendMessageBinding>(FragmentSendMessageBinding::inflate) {
    /**
     * Scoped to this fragment, so current stays null here and a successful send only sets sent.
     */
    val messagesViewModel = viewModels<MessagesViewModel>()
    /**
     * activityViewModels shares the NumbersViewModel with the activity and its other screens, so
     * its cached premium LiveData outlives this fragment.
     */
    val numbersViewModel = activityViewModels<NumbersViewModel>()
    val phoneNumbersAdapter = lazy { PhoneNumbersAdapter() }
    val attachmentsAdapter = AttachmentAdapter()
    var selectedMedia: Uri? = null
    private val cropLauncher = registerForActivityResult(CropImageContract(), SendMessageResultListener(this, 0)::onActivityResult)
    val contactPickerLauncher = registerForActivityResult(ActivityResultContracts.PickContact(), SendMessageResultListener(this, 1)::onActivityResult)
    val contactsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), SendMessageResultListener(this, 2)::onActivityResult)
    /**
     * lazyOf wraps an object that already exists, so the bottom sheet is created with the
     * fragment. Both choice arguments are ignored.
     */
    val mediaChooser = lazyOf(MediaChooserBottomSheet(this) { _, _ -> showImagePicker() })

    fun showImagePicker() = cropLauncher.launch(CropImageContractOptions(null, CropImageOptions()))

    fun showAlertDialog(message: String) {
        AlertDialog(requireActivity(), message = message).show()
    }

    /**
     * Total kilobytes of the images already attached plus the given one.
     */
    fun getSize(attachment: Attachment): Int = attachmentsAdapter.sizeInKb(attachment)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.toolbar.inflateMenu(R.menu.menu_send_message)
            it.toolbar.setOnMenuItemClickListener(SendMessageResultListener(this, 0))
            it.recyclerNumbers.layoutManager = LinearLayoutManager(requireContext())
            it.recyclerNumbers.adapter = phoneNumbersAdapter.value
            it.recyclerAttachments.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            it.recyclerAttachments.adapter = attachmentsAdapter
            it.buttonImage.setOnClickListener(SendMessageClickListener(this, 0))
            it.buttonContact.setOnClickListener(SendMessageClickListener(this, 1))
            it.buttonSend.setOnClickListener(SendMessageClickListener(this, 2))
        }
        val viewModel = messagesViewModel.value
        viewModel.numbers.observe(viewLifecycleOwner) { phoneNumbersAdapter.value.replace(it) }
        // Failures on this screen are shown in a dialog instead of a short message.
        viewModel.error.observe(viewLifecycleOwner) { showAlertDialog(it) }
        viewModel.sent.observe(viewLifecycleOwner) {
            showMessage(getString(R.string.message_sent))
            navigateBack()
        }
        // The LiveData is cached in the view model, so a later call returns the same instance,
        // already holding the flag once the reply has come.
        numbersViewModel.value.isPremiumUserLiveData() // asks for the premium state before Send is pressed
        viewModel.loadNumbers()
    }
}
