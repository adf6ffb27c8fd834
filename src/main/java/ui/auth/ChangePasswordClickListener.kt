/*
 * Handles two buttons of the change-password screen by caseIndex: 0 navigates back, and any other
 * value clears the errors on all three fields, then passes the old, new and repeated passwords to
 * the view model's changePassword.
 */
package ui.auth

import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ChangePasswordFragment

class ChangePasswordClickListener(private val fragment: ChangePasswordFragment, private val caseIndex: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> fragment.navigateBack()
            else -> {
                // Errors left over from a previous attempt are cleared before the new submission.
                fragment.binding?.oldPasswordLayout?.error = null
                fragment.binding?.newPasswordLayout?.error = null
                fragment.binding?.repeatPasswordLayout?.error = null

                // If binding is null, the safe calls give null and toString() turns it into the
                // text "null", not an empty string.
                val oldPass = fragment.binding?.oldPasswordEditText?.text.toString()
                val newPass = fragment.binding?.newPasswordEditText?.text.toString()
                val newPassConfirm = fragment.binding?.repeatPasswordEditText?.text.toString()
                fragment.viewModelLazy.value.changePassword(oldPass, newPass, newPassConfirm)
            }
        }
    }
}
