/*
 * The e-mail path calls validate and then signIn. The Google path enters through
 * handleSignInResult and the Facebook path through loginFacebook, and both build a
 * SocialLoginQuery with the device's language before calling signIn. emailFieldError is top-level,
 * so other screens can reuse the same e-mail rule.
 */
package pl.rs.sip.softphone.newapp.logic.login

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.model.auth.FacebookLoginRequestModel
import pl.rs.sip.softphone.newapp.model.auth.GoogleLoginRequestModel
import pl.rs.sip.softphone.newapp.model.auth.LoginResponseModel
import pl.rs.sip.softphone.newapp.model.auth.SocialLoginQuery

/**
 * What the log-in and register screens share: field errors (string ids, null = none), the
 * backend's refusal as [message], and Google/Facebook sign-in. A session the backend grants is kept
 * in [localRepository] and [signedIn] turns true.
 */
abstract class SignInViewModel(
    private val googleLoginUseCase: GoogleLoginUseCase,
    private val facebookLoginUseCase: FacebookLoginUseCase,
    private val localRepository: LocalRepository,
) : ViewModel() {
    val emailError = MutableLiveData<Int?>()
    val passwordError = MutableLiveData<Int?>()
    /**
     * Never set on success. A failure that carries no text sets it to null.
     */
    val message = MutableLiveData<String>()
    val signedIn = MutableLiveData(false)

    protected fun signIn(call: suspend () -> ResultWrapper<LoginResponseModel>) {
        // Launched in viewModelScope, so the call is cancelled when the ViewModel is cleared and
        // the LiveData values are set on the main thread.
        viewModelScope.launch {
            when (val result = call()) {
                is ResultWrapper.Success -> {
                    // The token is stored before signedIn changes, so an observer reacting to
                    // signedIn already finds it in localRepository.
                    localRepository.token = result.value.token
                    signedIn.value = true
                }
                else -> message.value = result.failureMessage
            }
        }
    }

    /** Checks the e-mail and password fields; true when both are fine. */
    protected fun validate(email: String, password: String): Boolean {
        emailError.value = emailFieldError(email)
        // Example: validate("", "secret") sets emailError to auth_field_required, clears
        // passwordError and returns false.
        passwordError.value = if (password.isEmpty()) R.string.auth_field_required else null
        return emailError.value == null && passwordError.value == null
    }

    /** The Google sign-in's outcome: its account's token goes to LOGIN_GOOGLE. */
    fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        if (!task.isSuccessful) {
            // A failed Google sign-in posts its exception's text, which may be null, and sends
            // nothing to the backend.
            message.value = task.exception?.message
            return
        }
        val account = task.result
        // A null idToken is sent as an empty string rather than skipping the request; the
        // account's e-mail goes along with it.
        signIn { googleLoginUseCase(GoogleLoginRequestModel(SocialLoginQuery(account.idToken ?: "", email = account.email, language = localRepository.systemLocale.language))) }
    }

    /** A Facebook log-in's access token goes to LOGIN_FACEBOOK. */
    fun loginFacebook(accessToken: String, userId: String) {
        signIn { facebookLoginUseCase(FacebookLoginRequestModel(SocialLoginQuery(accessToken, userId = userId, language = localRepository.systemLocale.language))) }
    }
}

/** The e-mail field's error: required when empty, invalid when it isn't an address; null when fine. */
fun emailFieldError(email: String): Int? = when {
    email.isEmpty() -> R.string.auth_field_required
    // Example: "" gives auth_field_required and "user" gives auth_invalid_email, because the
    // emptiness check runs first.
    !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.auth_invalid_email
    else -> null
}
