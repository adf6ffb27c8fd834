/*
 * Adds e-mail log-in to the shared sign-in logic. The fields are checked first, and only a valid
 * pair reaches the backend.
 */
package pl.rs.sip.softphone.newapp.logic.login

import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.model.auth.LoginRequestModel

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    googleLoginUseCase: GoogleLoginUseCase,
    facebookLoginUseCase: FacebookLoginUseCase,
    localRepository: LocalRepository,
) : SignInViewModel(googleLoginUseCase, facebookLoginUseCase, localRepository) {
    fun loginUser(requestModel: LoginRequestModel) {
        // validate sets both field errors before returning, so a blank form flags e-mail and
        // password together and sends nothing.
        if (validate(requestModel.query.email, requestModel.query.password)) signIn { loginUseCase(requestModel) }
    }
}
