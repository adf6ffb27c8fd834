/*
 * Checks that deactivating an account makes its token unusable.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper

class UserDeactivateUseCaseTest {
    @Test
    fun deactivationEndsTheSession() = runBlocking<Unit> {
        // Deactivation lasts on the shared backend, so this account must not be one that other
        // tests log in with.
        val token = TestBackend.login("carol@example.com", "carol-pass")
        val result = UserDeactivateUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        assertTrue(result is ResultWrapper.Success)
        // A status call with the old token proves the session ended.
        val after = GetUserStatusUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        assertEquals(ResultWrapper.Error(401, "unknown token"), after)
    }
}
