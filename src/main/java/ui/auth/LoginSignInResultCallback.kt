package ui.auth

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import pl.rs.sip.softphone.newapp.logic.login.LoginViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.auth.LoginFragment

/**
 * Case 0 takes a Boolean and launches Google sign-in only when it is true; other cases pass the
 * sign-in ActivityResult to the view model.
 */
class LoginSignInResultCallback(private val fragment: LoginFragment, private val caseIndex: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (caseIndex) {
            0 -> {
                val res = value as Boolean
                if (res) {
                    val request = fragment.googleSignInClientLazy.value
                    val signInIntent = (request as GoogleSignInClient).signInIntent
                    fragment.googleActivityResult.launch(signInIntent)
                }
            }
            else -> {
                val activityResult = value as ActivityResult
                // The Task is handed on unresolved; the view model reads its outcome.
                val task = GoogleSignIn.getSignedInAccountFromIntent(activityResult.data)
                (fragment.viewModelLazy.value as LoginViewModel).handleSignInResult(task)
            }
        }
    }
}
