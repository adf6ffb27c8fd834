/*
 * Routes clicks on the login screen by caseIndex. Case 0 opens password reset, and case 1 submits
 * an email and password login through the view model. Case 2 launches Google sign-in through the
 * fragment's activity-result launcher. Any other value starts Facebook login with the email read
 * permission.
 */
package ui.auth

import android.view.View
import androidx.navigation.fragment.findNavController
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.auth.LoginRequestModel
import pl.rs.sip.softphone.newapp.ui.fragment.auth.LoginFragment
import pl.rs.sip.softphone.newapp.utility.Utils

class LoginClickListener(private val fragment: LoginFragment, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> fragment.findNavController().navigate(R.id.actionResetPassword)
            1 -> {
                // Errors from an earlier attempt are cleared before the fields are read again.
                fragment.binding?.emailInputLayout?.error = null
                fragment.binding?.passwordInputLayout?.error = null

                val mail = fragment.binding?.emailEditText?.text.toString()
                val password = fragment.binding?.passwordEditText?.text.toString()

                // The query bundles the password, a device id from Utils, the email and the
                // language code of the system locale held in the local repository, in that order.
                val requestModel = LoginRequestModel(
                    LoginRequestModel.Query(
                        password,
                        Utils.getDeviceId(fragment.requireContext()),
                        mail,
                        fragment.localRepository.systemLocale.language
                    )
                )

                fragment.viewModelLazy.value.loginUser(requestModel)
            }
            2 -> {
                val signInIntent = fragment.googleSignInClientLazy.value.signInIntent
                fragment.googleActivityResult.launch(signInIntent)
            }
            else -> {
                // A current Facebook token is logged out first, so the login below starts from a
                // logged-out state.
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
                // The Facebook login outcome is delivered to the fragment's callbackFBManager, not
                // to this listener.
                LoginManager.getInstance()
                    .logInWithReadPermissions(fragment, fragment.callbackFBManager, listOf("email"))
            }
        }
    }
}
