/*
 * Hosts log-in and registration as two pager tabs, and holds helpers both tabs use. The pager
 * makes a fresh LoginFragment or RegisterFragment per page. The tab mediator labels the tabs
 * through AuthTabStrategy. The extensions open the main screen in a new task, build a Google
 * sign-in client, and route Facebook results to a sign-in view model.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ui.auth.AuthTabStrategy
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.tabs.TabLayoutMediator
import pl.rs.sip.softphone.newapp.databinding.FragmentAuthBinding
import pl.rs.sip.softphone.newapp.logic.login.SignInViewModel
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.fragment.BaseFragment
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import facebook.callbacks.GroupClickListener

/** The Login and Register tabs; the "destination" argument "register" opens the second one. */
class AuthFragment : HiltFragment<FragmentAuthBinding>(FragmentAuthBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment = if (position == 0) LoginFragment() else RegisterFragment()
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager, AuthTabStrategy(0)).attach()
        // Only on a fresh start. After a restore the pager keeps the tab the user was on. The jump
        // is made without animation.
        if (savedInstanceState == null && arguments?.getString("destination") == "register") {
            binding.viewPager.setCurrentItem(1, false)
        }
        binding.buttonClose.setOnClickListener(GroupClickListener(this, 5))
    }
}

/** A granted session opens the main screen in place of the sign-in screens. */
internal fun Fragment.openMainScreen() {
    // Clearing the task drops every sign-in screen, so the main screen becomes the task's root and
    // Back cannot return here.
    startActivity(Intent(requireContext(), NavigationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    requireActivity().finish()
}

/** The Google sign-in client, asking for the account's e-mail. */
internal fun Fragment.googleSignInClient(): GoogleSignInClient =
    GoogleSignIn.getClient(requireActivity(), GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())

/**
 * Readies Facebook log in (the listeners' LoginManager with the fragment's [callbackManager]): a
 * granted access token goes to the view model.
 */
@Suppress("DEPRECATION")
internal fun BaseFragment<*>.registerFacebookLogin(callbackManager: CallbackManager, viewModel: SignInViewModel) {
    // Initialised with the application context, which outlives the activity. The callback is
    // registered on the shared LoginManager under the given callbackManager.
    FacebookSdk.sdkInitialize(requireContext().applicationContext)
    LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
        // Only the token string and user id are passed on. Cancel does nothing. An error with no
        // message shows the text "null".
        override fun onSuccess(result: LoginResult) = viewModel.loginFacebook(result.accessToken.token, result.accessToken.userId)
        override fun onCancel() = Unit
        override fun onError(error: FacebookException) = showMessage(error.message.toString())
    })
}
