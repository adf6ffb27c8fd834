/*
 * Collects the old, new and repeated password and submits the change through
 * ChangePasswordViewModel. The message and changed observers live on the fragment's lifecycle. The
 * three field-error observers are tied to the view and are added again each time it is built. A
 * changed value of true shows a confirmation and navigates back.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentChangePasswordBinding
import pl.rs.sip.softphone.newapp.logic.password.ChangePasswordViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import ui.auth.ChangePasswordClickListener

/** Changes the signed-in user's password (reached from settings), then goes back. */
class ChangePasswordFragment : HiltFragment<FragmentChangePasswordBinding>(FragmentChangePasswordBinding::inflate) {
    /**
     * A Lazy, so onCreate and onViewCreated read the same view model, created on first access.
     */
    val viewModelLazy = viewModels<ChangePasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On the fragment's lifecycle, so a view made again doesn't repeat them.
        viewModelLazy.value.message.observe(this) { showMessage(it) }
        viewModelLazy.value.changed.observe(this) {
            // false is ignored, so only a successful change leaves the screen.
            if (it) {
                showMessage(getString(R.string.auth_password_changed))
                navigateBack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.buttonBack.setOnClickListener(ChangePasswordClickListener(this, 0))
        binding.buttonSave.setOnClickListener(ChangePasswordClickListener(this, 1))
        val viewModel = viewModelLazy.value
        // An error is a string resource id. null clears the field's error.
        viewModel.oldPasswordError.observe(viewLifecycleOwner) { this.binding?.oldPasswordLayout?.error = it?.let(::getString) }
        viewModel.newPasswordError.observe(viewLifecycleOwner) { this.binding?.newPasswordLayout?.error = it?.let(::getString) }
        viewModel.repeatPasswordError.observe(viewLifecycleOwner) { this.binding?.repeatPasswordLayout?.error = it?.let(::getString) }
    }
}
