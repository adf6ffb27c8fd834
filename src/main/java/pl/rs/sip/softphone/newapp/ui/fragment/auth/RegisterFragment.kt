/*
 * Register tab, built like the log-in tab. Buttons get RegisterClickListener instances told apart
 * by index. The Google launcher is registered as a field before the fragment starts. Facebook
 * results go to RegisterViewModel through the callback set in onCreate. message and signedIn are
 * observed for the fragment's whole life, and a true signedIn opens the main screen. The nickname,
 * e-mail and password errors follow the view's lifecycle.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.facebook.CallbackManager
import pl.rs.sip.softphone.newapp.databinding.FragmentRegisterBinding
import pl.rs.sip.softphone.newapp.logic.register.RegisterViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import ui.auth.RegisterClickListener
import ui.auth.RegisterSignInResultCallback

/** Register with nickname, e-mail and password (privacy policy accepted), or with Google or Facebook. */
class RegisterFragment : HiltFragment<FragmentRegisterBinding>(FragmentRegisterBinding::inflate) {
    val viewModelLazy = viewModels<RegisterViewModel>()
    /**
     * Lazy because googleSignInClient needs the activity, which is not there yet while fields are
     * set.
     */
    val googleSignInClientLazy = lazy { googleSignInClient() }
    @Suppress("UNCHECKED_CAST")
    val googleActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RegisterSignInResultCallback(this, 1) as ActivityResultCallback<ActivityResult>
    )
    /**
     * Created with the fragment and handed to registerFacebookLogin. The Facebook callback is tied
     * to this manager.
     */
    val callbackFBManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerFacebookLogin(callbackFBManager, viewModelLazy.value)
        // On the fragment's lifecycle, so a view made again doesn't repeat them.
        viewModelLazy.value.message.observe(this) { showMessage(it) }
        viewModelLazy.value.signedIn.observe(this) { if (it) openMainScreen() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.buttonRegister.setOnClickListener(RegisterClickListener(this, 0))
        binding.buttonGoogle.setOnClickListener(RegisterClickListener(this, 1))
        binding.buttonFacebook.setOnClickListener(RegisterClickListener(this, 2))
        val viewModel = viewModelLazy.value
        // Each error is a string resource id, or null, which clears the field.
        viewModel.nicknameError.observe(viewLifecycleOwner) { this.binding?.nicknameInputLayout?.error = it?.let(::getString) }
        viewModel.emailError.observe(viewLifecycleOwner) { this.binding?.emailInputLayout?.error = it?.let(::getString) }
        viewModel.passwordError.observe(viewLifecycleOwner) { this.binding?.passwordInputLayout?.error = it?.let(::getString) }
    }
}
