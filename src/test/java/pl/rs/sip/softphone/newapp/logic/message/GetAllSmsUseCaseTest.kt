/*
 * Checks that GetAllSmsUseCase returns exactly the logged-in user's messages, in order, and maps
 * the fields of an MMS attachment.
 */
package pl.rs.sip.softphone.newapp.logic.message

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.rs.sip.softphone.newapp.injection.NetworkModule
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel.MessageResponseModel.AttachmentMessage

class GetAllSmsUseCaseTest {
    @Test
    fun returnsOnlyTheUsersMessagesWithMmsAttachments() = runBlocking<Unit> {
        val token = TestBackend.login("anna@example.com", "anna-pass")
        val result = GetAllSmsUseCase(NetworkModule.repository(), ApiCallUseCase())(token)
        val messages = (result as ResultWrapper.Success<GetAllSmsResponseModel>).value.messages
        // The ids and their order must match exactly, so another user's message or a reordering
        // fails the test.
        assertEquals(listOf("101", "102", "103"), messages.map { it.id })
        val mms = "https://cdn.voip-service.example/mms/"
        // Only the last message's attachment is checked. It must be a single item built from the
        // thumbnail and image addresses and the sizes 160 and 120.
        assertEquals(listOf(AttachmentMessage(mms + "103-thumb.jpg", mms + "103.jpg", 160, 120)), messages.last().attachment)
    }
}
