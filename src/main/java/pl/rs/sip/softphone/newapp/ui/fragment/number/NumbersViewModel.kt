/*
 * Loads the user's numbers, removes one, reads the premium flag and logs out, publishing results
 * through LiveData. Loads and removals queue on listLock, and a removal reloads the list inside
 * the same locked block, so no other load can slip between removing and refreshing. Failures from
 * every call go through report into error.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.logout.LogoutUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.GetUserNumbersUseCase
import pl.rs.sip.softphone.newapp.logic.numbers.RemoveNumberUseCase
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.model.numbers.RemoveNumberRequestModel

/**
 * The main screen's view model, shared by the activity's screens: the user's numbers, their
 * removal, the premium flag and logging out.
 */
class NumbersViewModel(
    private val localRepository: LocalRepository,
    remoteService: RemoteService,
    apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    private val getUserNumbersUseCase = GetUserNumbersUseCase(remoteService, apiCallUseCase)
    private val removeNumberUseCase = RemoveNumberUseCase(remoteService, apiCallUseCase)
    private val getUserStatusUseCase = GetUserStatusUseCase(remoteService, apiCallUseCase)
    private val logoutUseCase = LogoutUseCase(remoteService, apiCallUseCase, localRepository)

    /** Calls that change or read the list run one after another, in the order they were asked. */
    private val listLock = Mutex()
    private val token get() = localRepository.token.orEmpty()

    val numbers = MutableLiveData<List<PhoneNumberModel>>()
    /** The last refusal or network failure, for the screen to show. */
    val error = MutableLiveData<String?>()
    /** Becomes true once the session has ended. */
    val loggedOut = MutableLiveData(false)
    /**
     * Created on the first isPremiumUserLiveData call and reused after that. A failed status
     * request is never retried, and the LiveData then stays without a value.
     */
    private var premium: MutableLiveData<Boolean>? = null

    fun loadNumbers() {
        viewModelScope.launch { listLock.withLock { load() } }
    }

    /**
     * Takes no lock itself; callers must hold listLock.
     */
    private suspend fun load() {
        when (val result = getUserNumbersUseCase(token)) {
            is ResultWrapper.Success -> numbers.value = result.value
            else -> report(result)
        }
    }

    fun removeNumber(model: PhoneNumberModel) {
        viewModelScope.launch {
            listLock.withLock {
                val result = removeNumberUseCase(token, RemoveNumberRequestModel(model.id))
                // A failed removal leaves numbers as they were and only reports the failure.
                if (result is ResultWrapper.Success) load() else report(result)
            }
        }
    }

    /**
     * Returns the cached LiveData or makes one, stores it before the request starts, and fills it
     * when the status reply arrives.
     */
    fun isPremiumUserLiveData(): LiveData<Boolean> = premium ?: MutableLiveData<Boolean>().also { live ->
        premium = live
        viewModelScope.launch {
            when (val result = getUserStatusUseCase(token)) {
                is ResultWrapper.Success -> live.value = result.value.premium
                else -> report(result)
            }
        }
    }

    /** Ends the session at the backend, then forgets the token on the device. */
    suspend fun logout() {
        // If logoutUseCase throws, loggedOut stays false and the exception reaches the caller.
        logoutUseCase()
        loggedOut.value = true
    }

    private fun report(result: ResultWrapper<*>) {
        // A null failure text becomes an empty string, so this path never sets error to null.
        error.value = result.failureMessage ?: ""
    }
}
