/*
 * Shares one Backend across all tests in the JVM and signs users in through the real LoginUseCase.
 */
package pl.rs.sip.softphone.newapp.logic

import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.login.LoginUseCase
import pl.rs.sip.softphone.newapp.model.auth.LoginRequestModel
import pl.rs.sip.softphone.newapp.stub.Backend

/** One in-process backend stand-in (stubs/backend) for the whole test run. */
object TestBackend {
    /**
     * Started lazily on first access and never stopped, so records written by one test stay
     * visible to later ones.
     */
    val backend: Backend by lazy { Backend.start(0) }

    /** Points NetworkModule at the stand-in and logs in through the app's LoginUseCase; returns the token. */
    suspend fun login(email: String, password: String): String {
        // Set before the repository is built, so the request goes to this backend.
        System.setProperty("backend.url", backend.url())
        val reply = LoginUseCase(NetworkModule.repository(), ApiCallUseCase())(LoginRequestModel(LoginRequestModel.Query(password, "test-device", email, "en")))
        // Anything but a success with a token fails the test, with the reply in the message.
        return checkNotNull((reply as? ResultWrapper.Success)?.value?.token) { "login refused: $reply" }
    }
}
