/*
 * Handles one of three sign-up actions, chosen by the integer given at construction: account
 * registration, Google sign-in or Facebook login. Registration needs the privacy policy box, then
 * clears old field errors, reads the form, builds a request with the device id and passes it to
 * the fragment's view model. Google sign-in launches the fragment's result launcher with the
 * client's sign-in intent. Facebook login ends any current session first, then asks for email
 * permission with results going to the fragment's callback manager.
 */
package ui.auth

import android.view.View
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.auth.RegisterRequestModel
import pl.rs.sip.softphone.newapp.ui.dialog.AppDialog
import pl.rs.sip.softphone.newapp.ui.fragment.auth.RegisterFragment
import pl.rs.sip.softphone.newapp.utility.Utils

/**
 * Click handler for the register screen: 0 = register, 1 = Google sign-in, anything else = Facebook login.
 */
class RegisterClickListener(private val fragment: RegisterFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Only a box that is present and unchecked shows the dialog; a null binding makes
                // the comparison false and goes to registration.
                if (fragment.binding?.privacyPolicyCheckBox?.isChecked == false) {
                    AppDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.you_have_to_accept_privacy_policy)
                    ).show()
                } else {
                    // Errors left by an earlier attempt are cleared before the new submission.
                    fragment.binding?.nicknameInputLayout?.error = null
                    fragment.binding?.emailInputLayout?.error = null
                    fragment.binding?.passwordInputLayout?.error = null
                    val nickname = fragment.binding?.nicknameEditText?.text.toString()
                    val email = fragment.binding?.emailEditText?.text.toString()
                    val password = fragment.binding?.passwordEditText?.text.toString()
                    val deviceId = Utils.getDeviceId(fragment.requireContext())
                    val requestModel = RegisterRequestModel(
                        query = RegisterRequestModel.Query(
                            password = password,
                            deviceId = deviceId,
                            email = email
                        )
                    )
                    // The nickname is passed as the separate domain argument and is not part of
                    // the request query.
                    fragment.viewModelLazy.value.registerUser(
                        requestModel,
                        domain = nickname
                    )
                }
            }
            1 -> {
                // Reading the lazy value creates the Google client on the first click if it does
                // not exist yet.
                val signInIntent = fragment.googleSignInClientLazy.value.signInIntent
                fragment.googleActivityResult.launch(signInIntent)
            }
            else -> {
                // Drop any existing Facebook session before starting a fresh login
                if (AccessToken.getCurrentAccessToken() != null) {
                    LoginManager.getInstance().logOut()
                }
                // Only the email read permission is requested, and the login result goes to the
                // fragment's callback manager.
                LoginManager.getInstance().logInWithReadPermissions(
                    fragment,
                    fragment.callbackFBManager,
                    listOf("email")
                )
            }
        }
    }
}
