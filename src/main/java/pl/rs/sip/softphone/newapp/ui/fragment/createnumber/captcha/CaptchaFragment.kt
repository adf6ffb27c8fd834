/*
 * Shows the number's name and phone number and calls reserve on the shared view model when the
 * user confirms. It learns the outcome by observing saved and error rather than waiting on the
 * call.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.captcha

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentCaptchaBinding
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel
import facebook.callbacks.GroupClickListener

/** The last step of creating a number: confirm, and the number is reserved; then back to the list. */
class CaptchaFragment : Hilt_CaptchaFragment<FragmentCaptchaBinding>(FragmentCaptchaBinding::inflate) {
    private val viewModel by activityViewModels<BaseNumberViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.textNumber.text = getString(R.string.nr, viewModel.model.name, viewModel.model.phoneNumber)
        binding.buttonReserve.setOnClickListener { viewModel.reserve() }
        binding.buttonBack.setOnClickListener(GroupClickListener(this, 7))
        viewModel.saved.observe(viewLifecycleOwner) {
            // saved is null after start, so only a real reservation pops back. Passing false keeps
            // numbersFragment itself on the stack.
            if (it != null) findNavController().popBackStack(R.id.numbersFragment, false)
        }
        viewModel.error.observe(viewLifecycleOwner) { message ->
            message?.let { showMessage(it); viewModel.error.value = null }
        }
    }
}
