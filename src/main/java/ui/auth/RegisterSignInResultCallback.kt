/*
 * Receives activity results for the registration screen, mirroring the login flow. Case 0 takes a
 * Boolean and starts Google sign-in when it is true. Any other case takes an ActivityResult, turns
 * its data intent into a Google sign-in task and passes it to the register view model's
 * handleSignInResult.
 */
package ui.auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import pl.rs.sip.softphone.newapp.ui.fragment.auth.RegisterFragment

class RegisterSignInResultCallback(private val fragment: RegisterFragment, private val caseIndex: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (caseIndex) {
            0 -> {
                // A false value does nothing; a non-Boolean value makes this cast throw.
                val res = value as Boolean
                if (res) {
                    val signInIntent = fragment.googleSignInClientLazy.value.signInIntent
                    fragment.googleActivityResult.launch(signInIntent)
                }
            }
            else -> {
                val activityResult = value as ActivityResult
                // A cancelled result still yields a task, with the failure held inside it for
                // handleSignInResult to read.
                val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                fragment.viewModelLazy.value.handleSignInResult(task)
            }
        }
    }
}
