/*
 * Log-in tab. Its buttons get LoginClickListener instances told apart by index. The Google result
 * launcher is a field, because the result API needs registration before the fragment starts.
 * onCreate hooks Facebook results into LoginViewModel and observes message and signedIn for the
 * fragment's whole life. A true signedIn replaces the sign-in screens with the main screen. Field
 * errors follow the view's lifecycle instead.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.facebook.CallbackManager
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.databinding.FragmentLoginBinding
import pl.rs.sip.softphone.newapp.logic.login.LoginViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import ui.auth.LoginClickListener
import ui.auth.LoginSignInResultCallback

/** Log in with e-mail and password, Google or Facebook; reset password from here. */
class LoginFragment : HiltFragment<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
    lateinit var localRepository: LocalRepository
    val viewModelLazy = viewModels<LoginViewModel>()
    /**
     * Built on first use, since making the client needs the activity.
     */
    val googleSignInClientLazy = lazy { googleSignInClient() }
    @Suppress("UNCHECKED_CAST")
    val googleActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginSignInResultCallback(this, 1) as ActivityResultCallback<ActivityResult>
    )
    /**
     * One per fragment. Facebook results reach the view model only through the callback registered
     * under this manager in onCreate.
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
        binding.buttonForgotPassword.setOnClickListener(LoginClickListener(this, 0))
        binding.buttonLogin.setOnClickListener(LoginClickListener(this, 1))
        binding.buttonGoogle.setOnClickListener(LoginClickListener(this, 2))
        binding.buttonFacebook.setOnClickListener(LoginClickListener(this, 3))
        val viewModel = viewModelLazy.value
        // A null error clears the field. Otherwise it is a string resource id resolved with
        // getString.
        viewModel.emailError.observe(viewLifecycleOwner) { this.binding?.emailInputLayout?.error = it?.let(::getString) }
        viewModel.passwordError.observe(viewLifecycleOwner) { this.binding?.passwordInputLayout?.error = it?.let(::getString) }
    }
}
