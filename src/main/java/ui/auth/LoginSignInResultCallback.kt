/*
 * Receives two kinds of activity results for the login screen, chosen by caseIndex. Case 0 expects
 * a Boolean and launches the Google sign-in intent only when it is true. Any other case expects an
 * ActivityResult and hands the Google sign-in task built from its data intent to the view model.
 */
package ui.auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import pl.rs.sip.softphone.newapp.ui.fragment.auth.LoginFragment

class LoginSignInResultCallback(private val fragment: LoginFragment, private val caseIndex: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast throws if the launcher for case 0 delivers anything but a Boolean;
                // false ends the callback without action.
                val res = value as Boolean
                if (res) {
                    val signInIntent = fragment.googleSignInClientLazy.value.signInIntent
                    fragment.googleActivityResult.launch(signInIntent)
                }
            }
            else -> {
                val activityResult = value as ActivityResult
                // The task is created even for a cancelled result or a null data intent, and
                // failure is carried inside the task rather than thrown here.
                val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                fragment.viewModelLazy.value.handleSignInResult(task)
            }
        }
    }
}
