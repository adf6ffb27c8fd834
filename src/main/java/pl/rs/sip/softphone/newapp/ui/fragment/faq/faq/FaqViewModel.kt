/*
 * Fetches the FAQ on each load call and publishes either the list or the failure text. Each call
 * launches its own coroutine in viewModelScope, so overlapping calls both write their result and
 * the one that finishes later wins.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faq

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.settings.GetFaqUseCase
import pl.rs.sip.softphone.newapp.model.faq.FaqItem

/** The FAQ as the backend gives it (USER_FAQ), or its refusal. */
class FaqViewModel(
    private val localRepository: LocalRepository,
    remoteService: RemoteService,
    apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    private val getFaqUseCase = GetFaqUseCase(remoteService, apiCallUseCase)
    val faq = MutableLiveData<List<FaqItem>>()
    val error = MutableLiveData<String?>()

    fun load() = viewModelScope.launch {
        // A missing token is sent as an empty string; a failure leaves faq untouched and may set
        // error to null when the result carries no message.
        when (val result = getFaqUseCase(localRepository.token ?: "")) {
            is ResultWrapper.Success -> faq.value = result.value.faq
            else -> error.value = result.failureMessage
        }
    }
}
