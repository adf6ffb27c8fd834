/*
 * Every request runs in viewModelScope and goes through valueOrError, so a failure only sets error
 * and skips the success step. Two fields link the calls. allMessages is the flat list from the
 * last loadMessages, and markAsRead and deleteThread read it to find a thread's ids. current is
 * the conversation last opened, and sends and deletes reload it. Thread actions therefore need a
 * finished loadMessages first, and reloads after sending need loadConversation to have been
 * called.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.message.GetAllSmsUseCase
import pl.rs.sip.softphone.newapp.logic.message.GetSmsTemplatesUseCase
import pl.rs.sip.softphone.newapp.logic.message.MessageCallUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.GetUserNumbersUseCase
import pl.rs.sip.softphone.newapp.model.message.*
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel

/**
 * The messages screens' data: the inbox (one row per conversation, its latest message), one
 * conversation, sending SMS/MMS and contact requests, the user's numbers and the SMS templates.
 * A refused or failed call puts its text in [error].
 */
class MessagesViewModel(
    private val localRepository: LocalRepository,
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    val messages = MutableLiveData<List<Message>>()
    val unreadCount = MutableLiveData<Int>()
    val conversation = MutableLiveData<List<Message>>()
    val numbers = MutableLiveData<List<PhoneNumberModel>>()
    val templates = MutableLiveData<List<GetSmsTemplatesResponseModel.SmsTemplate>>()
    val error = MutableLiveData<String>()
    /** Set once a message or contact request went through. */
    val sent = MutableLiveData<Boolean>()
    /** 2 for a premium user, 1 otherwise; null until known. */
    val getUserRole = MutableLiveData<Int?>()
    /**
     * Stays empty until a loadMessages reply arrives; threadIds on an empty list yields no ids, so
     * a thread action sent before then carries an empty id list.
     */
    private var allMessages: List<Message> = emptyList()
    /**
     * Set by loadConversation even when that request fails; while null, a send or delete reloads
     * nothing.
     */
    private var current: Pair<Int, String>? = null

    private val token get() = localRepository.token ?: ""

    /**
     * Builds a MessageCallUseCase around the given RemoteService function and runs it with the
     * token. On failure valueOrError has already set error, and return@launch ends the coroutine
     * so done never runs.
     */
    private fun <M : pl.rs.sip.softphone.newapp.model.api.BaseRequestModel, R> call(
        model: M, api: suspend RemoteService.(String, M) -> R, done: (R) -> Unit
    ) = viewModelScope.launch {
        done(MessageCallUseCase(remoteService, apiCallUseCase, api)(token, model).valueOrError() ?: return@launch)
    }

    /**
     * Turns a result into its value or null, setting error on the way. For example, an Error with
     * code 500 and no message shows as "Error 500".
     */
    private fun <R> ResultWrapper<R>.valueOrError(): R? = when (this) {
        is ResultWrapper.Success -> value
        is ResultWrapper.Error -> null.also { error.value = message ?: "Error $code" }
        is ResultWrapper.NetworkError -> null.also { error.value = message ?: "Network error" }
    }

    fun fetchUserRole() = viewModelScope.launch {
        GetUserStatusUseCase(remoteService, apiCallUseCase)(token).valueOrError()?.let {
            getUserRole.value = if (it.premium) 2 else 1
        }
    }

    /**
     * The inbox and the unread count are fetched in two separate coroutines, so either may finish
     * first and one can fail while the other succeeds.
     */
    fun loadMessages() {
        viewModelScope.launch {
            GetAllSmsUseCase(remoteService, apiCallUseCase)(token).valueOrError()?.let { reply ->
                allMessages = reply.messages.map { Message.of(it) }
                // Rows are keyed by the pair of numberId and phone. Messages keyed (1, A), (1, A)
                // and (2, A) give two rows, each the newest of its group, with the newest row
                // first. The !! cannot fail, since groupBy never makes an empty group.
                messages.value = allMessages.groupBy { it.numberId to it.phone }.values
                    .map { thread -> thread.maxByOrNull { it.createdAt }!! }.sortedByDescending { it.createdAt }
            }
        }
        call(GetSmsUnreadCountRequestModel(), RemoteService::getSmsUnreadCount) { unreadCount.value = it.count }
    }

    /**
     * Ids that do not parse as Int are dropped, so ids "12" and "x7" give [12].
     */
    private fun threadIds(message: Message) =
        allMessages.filter { it.numberId == message.numberId && it.phone == message.phone }.mapNotNull { it.id.toIntOrNull() }

    /**
     * After success the whole inbox and unread count are fetched again rather than patched
     * locally.
     */
    fun markAsRead(message: Message) = call(MarkAsReadRequestModel(threadIds(message)), RemoteService::markAsRead) { loadMessages() }

    fun markAllAsRead() = call(MarkAllAsReadRequestModel(), RemoteService::markAllAsRead) { loadMessages() }

    fun deleteThread(message: Message) = call(DeleteSmsRequestModel(threadIds(message)), RemoteService::deleteSms) { loadMessages() }

    fun deleteAll() = call(DeleteAllSmsRequestModel(), RemoteService::deleteAllSms) { loadMessages() }

    fun loadConversation(numberId: Int, phone: String) {
        current = numberId to phone
        call(GetSmsForNumberRequestModel(numberId, phone), RemoteService::getSmsForNumber) { reply ->
            conversation.value = reply.messages.map { Message.of(it) }
        }
    }

    private fun afterSend() {
        sent.value = true
        current?.let { loadConversation(it.first, it.second) }
    }

    fun sendSms(numberId: Int, phone: String, text: String?) =
        call(SendSmsRequestModel(numberId, phone, text), RemoteService::sendSms) { afterSend() }

    fun sendMMS(numberId: Int, phone: String, text: String?, attachments: List<String>) =
        call(SendMmsRequestModel(numberId, phone, text, attachments), RemoteService::sendMms) { afterSend() }

    /**
     * Reloads only the open conversation; the inbox keeps its old rows until loadMessages runs
     * again.
     */
    fun deleteSMS(ids: List<Int>) = call(DeleteSmsRequestModel(ids), RemoteService::deleteSms) {
        current?.let { loadConversation(it.first, it.second) }
    }

    fun loadNumbers() = viewModelScope.launch {
        GetUserNumbersUseCase(remoteService, apiCallUseCase)(token).valueOrError()?.let { numbers.value = it }
    }

    fun loadTemplates() = viewModelScope.launch {
        GetSmsTemplatesUseCase(remoteService, apiCallUseCase)(token).valueOrError()?.let { templates.value = it.templates }
    }

    /**
     * Unlike the send methods, success here only sets sent and reloads nothing.
     */
    fun sendContactRequest(numberId: Int, phone: String, template: String, templateKey: Int) =
        call(ContactRequestRequestModel(numberId, phone, template, templateKey), RemoteService::contactRequest) { sent.value = true }
}
