/*
 * Asks RecoverViewModel for a reset e-mail to the entered address. message and sent are observed
 * once for the fragment's lifetime. A sent value of true shows a confirmation and goes back. The
 * e-mail error observer is tied to the view and is added again each time the view is built.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentResetPasswordBinding
import pl.rs.sip.softphone.newapp.logic.recover.RecoverViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import ui.auth.ResetPasswordClickListener

/** Asks for a password reset e-mail, then goes back to log in. */
class ResetPasswordFragment : HiltFragment<FragmentResetPasswordBinding>(FragmentResetPasswordBinding::inflate) {
    /**
     * A Lazy, so both lifecycle methods read its value and share one view model.
     */
    val viewModel = viewModels<RecoverViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the fragment's lifecycle, so a view made again doesn't repeat them.
        viewModel.value.message.observe(this) { showMessage(it) }
        viewModel.value.sent.observe(this) {
            if (it) {
                showMessage(getString(R.string.auth_recover_sent))
                goBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.buttonBack.setOnClickListener(ResetPasswordClickListener(this, 0))
        binding.buttonSend.setOnClickListener(ResetPasswordClickListener(this, 1))
        val viewModel = viewModel.value
        // null clears the field's error. Otherwise the resource id is resolved with getString.
        viewModel.emailError.observe(viewLifecycleOwner) { this.binding?.emailInputLayout?.error = it?.let(::getString) }
    }
}
