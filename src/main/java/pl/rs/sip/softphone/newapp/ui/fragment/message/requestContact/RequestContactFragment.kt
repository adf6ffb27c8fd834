/*
 * Collects a target number, a sender number and a template, and leaves sending to click listeners.
 * It registers its contact-picker and permission launchers at construction, wires the lists and
 * buttons, and subscribes to numbers, templates, error and sent. It then requests numbers and
 * templates in parallel. Clicks and launcher results go to listener objects that receive this
 * fragment and a fixed int.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import listeners.ContactsResultCallback
import listeners.RequestContactClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentRequestContactBinding
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.message.MessagesViewModel

/** Sends a contact request: a template SMS from one of the user's numbers to a typed or picked number. */
class RequestContactFragment : HiltFragment<FragmentRequestContactBinding>(FragmentRequestContactBinding::inflate) {
    /**
     * The view model is resolved lazily and scoped to this fragment, so the numbers and templates
     * are fetched for this screen alone.
     */
    val messagesViewModel = viewModels<MessagesViewModel>()
    val args = navArgs<RequestContactFragmentArgs>()
    val templateSelector = SmsTemplatesAdapter()
    val phoneNumberSelector = PhoneNumbersAdapter()
    val contactLauncher = registerForActivityResult(ActivityResultContracts.PickContact(), ContactsResultCallback(this, 0)::onActivityResult)
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ContactsResultCallback(this, 1)::onActivityResult)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // A number passed in the arguments pre-fills the input; null leaves it empty.
            args.value.number?.let { number -> it.phoneInput.setText(number) }
            it.recyclerNumbers.layoutManager = LinearLayoutManager(requireContext())
            it.recyclerNumbers.adapter = phoneNumberSelector
            it.recyclerTemplates.layoutManager = LinearLayoutManager(requireContext())
            it.recyclerTemplates.adapter = templateSelector
            it.buttonBack.setOnClickListener(RequestContactClickListener(this, 0))
            it.buttonContact.setOnClickListener(RequestContactClickListener(this, 1))
            it.buttonSend.setOnClickListener(RequestContactClickListener(this, 2))
        }
        val viewModel = messagesViewModel.value
        viewModel.numbers.observe(viewLifecycleOwner) { phoneNumberSelector.replace(it) }
        viewModel.templates.observe(viewLifecycleOwner) { templateSelector.replace(it) }
        viewModel.error.observe(viewLifecycleOwner) { showMessage(it) }
        // Each delivered value of sent shows the confirmation and leaves the screen; the value
        // itself is not checked.
        viewModel.sent.observe(viewLifecycleOwner) {
            showMessage(getString(R.string.message_sent))
            navigateBack()
        }
        viewModel.loadNumbers()
        viewModel.loadTemplates()
    }
}
