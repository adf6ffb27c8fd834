/*
 * Either navigates back or sends a password recovery request for the entered email, depending on
 * the integer given at construction.
 */
package ui.auth

import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ResetPasswordFragment
import pl.rs.sip.softphone.newapp.utility.extensions.hideKeyboard

/**
 * Click handler for the reset password screen: 0 = back, anything else = send recovery request.
 */
class ResetPasswordClickListener(
    private val fragment: ResetPasswordFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                fragment.goBack()
            }
            else -> {
                val email = fragment.binding?.emailEditText?.text.toString()
                // The old email error is cleared before the recovery request is sent.
                fragment.binding?.emailInputLayout?.error = null
                fragment.viewModel.value.recoverPassword(email)
                // The keyboard is hidden after the request is handed to the view model.
                fragment.hideKeyboard()
            }
        }
    }
}
