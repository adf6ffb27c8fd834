/*
 * Checks that an upgrade request for an unpaid account is refused with 402 and the backend's text.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper

class UserUpgradeUseCaseTest {
    @Test
    fun upgradeIsRefusedAsUnpaid() = runBlocking<Unit> {
        val token = TestBackend.login("anna@example.com", "anna-pass")
        // The Error carries the status code and the message as the backend sent them.
        val result = UserUpgradeUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        assertEquals(ResultWrapper.Error(402, "payment required"), result)
    }
}
