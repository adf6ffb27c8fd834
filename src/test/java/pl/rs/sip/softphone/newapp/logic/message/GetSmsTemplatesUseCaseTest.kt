/*
 * Checks that GetSmsTemplatesUseCase returns the templates and that the one with id 3 has the
 * expected text.
 */
package pl.rs.sip.softphone.newapp.logic.message

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesResponseModel

class GetSmsTemplatesUseCaseTest {
    @Test
    fun returnsTheTemplates() = runBlocking<Unit> {
        val token = TestBackend.login("bob@example.com", "bob-pass")
        val result = GetSmsTemplatesUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        val templates = (result as ResultWrapper.Success<GetSmsTemplatesResponseModel>).value.templates
        // single fails the test if no template, or more than one, has id 3.
        assertEquals("On my way!", templates.single { it.id == 3 }.text)
    }
}
