/*
 * Checks that GetUserDetailsUseCase returns a logged-in user's profile for a valid token, and a
 * 401 for a token the backend never issued.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsResponseModel

class GetUserDetailsUseCaseTest {
    @Test
    fun returnsTheLoggedInUsersDetails() = runBlocking<Unit> {
        val token = TestBackend.login("anna@example.com", "anna-pass")
        val result = GetUserDetailsUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        assertEquals(ResultWrapper.Success(GetUserDetailsResponseModel("anna@example.com", "Anna", false)), result)
    }

    @Test
    fun aTokenTheBackendDidNotIssueIsRefused() = runBlocking<Unit> {
        // The login result is unused. The call sets backend.url and starts the backend, which this
        // test needs if it runs first.
        TestBackend.login("anna@example.com", "anna-pass")
        val result = GetUserDetailsUseCase(NetworkModule.repository(), ApiCallUseCase())("forged-token")
        // The refusal's code and text come from the backend unchanged.
        assertEquals(ResultWrapper.Error(401, "unknown token"), result)
    }
}
