/*
 * Checks that GetUserStatusUseCase reports a premium flag that the test sets directly on the
 * backend.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusResponseModel

class GetUserStatusUseCaseTest {
    @Test
    fun reportsTheUsersStatusIncludingATestMadePremium() = runBlocking<Unit> {
        val token = TestBackend.login("bob@example.com", "bob-pass")
        // The flag is set after login and stays set on the shared backend for the rest of the run.
        TestBackend.backend.setPremium("bob@example.com", true)
        val result = GetUserStatusUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        // The other fields are what the backend holds for this account: two numbers and no unread
        // SMS.
        assertEquals(ResultWrapper.Success(GetUserStatusResponseModel(active = true, premium = true, numbers = 2, unreadSms = 0)), result)
    }
}
