/*
 * Extends SignInViewModel. The nickname is checked here, while the e-mail and password go through
 * the inherited validate. The RegisterUseCase call is then handed to the inherited signIn.
 */
package pl.rs.sip.softphone.newapp.logic.register

import androidx.lifecycle.MutableLiveData
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.login.FacebookLoginUseCase
import pl.rs.sip.softphone.newapp.logic.login.GoogleLoginUseCase
import pl.rs.sip.softphone.newapp.logic.login.SignInViewModel
import pl.rs.sip.softphone.newapp.model.auth.RegisterRequestModel

/** Registration signs the new user in, as log in does. */
class RegisterViewModel(
    private val registerUseCase: RegisterUseCase,
    googleLoginUseCase: GoogleLoginUseCase,
    facebookLoginUseCase: FacebookLoginUseCase,
    localRepository: LocalRepository,
) : SignInViewModel(googleLoginUseCase, facebookLoginUseCase, localRepository) {
    val nicknameError = MutableLiveData<Int?>()

    /** [domain] is the nickname. */
    fun registerUser(requestModel: RegisterRequestModel, domain: String) {
        nicknameError.value = if (domain.isEmpty()) R.string.auth_field_required else null
        // validate runs even when the nickname failed, so all field errors show together; its
        // result is kept rather than returned early.
        val fieldsValid = validate(requestModel.query.email, requestModel.query.password)
        if (nicknameError.value != null || !fieldsValid) return
        // This is set only after every check passes, just before the request is sent.
        requestModel.domain = domain
        signIn { registerUseCase(requestModel) }
    }
}
