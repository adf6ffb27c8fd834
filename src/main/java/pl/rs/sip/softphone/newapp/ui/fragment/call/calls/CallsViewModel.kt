/*
 * Keeps the user's own numbers, the selected one and its call history for the Calls tab. Each is
 * fetched through its use case with the stored token. Selecting a number loads its history.
 * Loading the numbers selects the first one only when nothing is selected yet. Deleting calls
 * reloads the current selection's history. Any failure is posted to error.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.calls.CallDeleteUseCase
import pl.rs.sip.softphone.newapp.logic.calls.GetCallHistoryUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.GetUserNumbersUseCase
import pl.rs.sip.softphone.newapp.model.calls.CallDeleteRequestModel
import pl.rs.sip.softphone.newapp.model.calls.CallHistoryModel
import pl.rs.sip.softphone.newapp.model.calls.GetCallHistoryRequestModel
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel

/** The Calls tab: the user's own numbers, the one selected, and its call history. */
class CallsViewModel(
    private val getUserNumbersUseCase: GetUserNumbersUseCase,
    private val getCallHistoryUseCase: GetCallHistoryUseCase,
    private val callDeleteUseCase: CallDeleteUseCase,
    private val localRepository: LocalRepository,
) : ViewModel() {
    val numbers = MutableLiveData<List<PhoneNumberModel>>()
    val calls = MutableLiveData<List<CallHistoryModel>>()
    /** A refusal or network failure to show. */
    val error = MutableLiveData<String>()
    /**
     * Only selectNumber sets it, and it also starts loading that number's history.
     */
    var currentPhoneNumber: PhoneNumberModel? = null
        private set

    private val token get() = localRepository.token ?: ""

    /** Loads the own numbers; the first one is selected while none is. */
    fun loadNumbers() = viewModelScope.launch {
        val result = getUserNumbersUseCase(token)
        if (result is ResultWrapper.Success) {
            numbers.value = result.value
            // A reload keeps the existing selection even if the list changed. An empty list
            // selects nothing.
            if (currentPhoneNumber == null) result.value.firstOrNull()?.let { selectNumber(it) }
        } else report(result)
    }

    fun selectNumber(number: PhoneNumberModel) {
        currentPhoneNumber = number
        loadHistory()
    }

    fun loadHistory() {
        // With no selection nothing is requested and calls keeps its last value.
        val number = currentPhoneNumber ?: return
        viewModelScope.launch {
            val result = getCallHistoryUseCase(token, GetCallHistoryRequestModel(number.id))
            if (result is ResultWrapper.Success) calls.value = result.value else report(result)
        }
    }

    /** Deletes the number's calls made at [dates], or all of them; then reloads the history. */
    fun deleteCalls(numberId: Int, dates: List<String>, all: Boolean) = viewModelScope.launch {
        val result = callDeleteUseCase(token, CallDeleteRequestModel(numberId, dates, all))
        // The reload is for the current selection, whatever numberId was passed.
        if (result is ResultWrapper.Success) loadHistory() else report(result)
    }

    private fun report(result: ResultWrapper<*>) {
        // Each failure overwrites the last. Observers are notified even when the text is the same.
        error.value = result.failureMessage
    }
}
