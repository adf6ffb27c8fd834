/*
 * Runs the account actions in viewModelScope, so they complete even if the screen that started
 * them goes away. Logout and deactivation report back through the signedOut and error LiveData;
 * the support mail reports through a callback. Every backend call sends the stored token, or an
 * empty string when there is none.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.account.UserDeactivateUseCase
import pl.rs.sip.softphone.newapp.logic.logout.LogoutUseCase
import pl.rs.sip.softphone.newapp.logic.settings.SendSupportMailUseCase

/** The settings' account actions: log out, deactivate, write to the support. */
class SettingsViewModel(
    private val localRepository: LocalRepository,
    remoteService: RemoteService,
    apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    private val logoutUseCase = LogoutUseCase(remoteService, apiCallUseCase, localRepository)
    private val userDeactivateUseCase = UserDeactivateUseCase(remoteService, apiCallUseCase)
    private val sendSupportMailUseCase = SendSupportMailUseCase(remoteService, apiCallUseCase)

    /** True once the session is over (logged out or deactivated). */
    val signedOut = MutableLiveData(false)

    /** The backend's refusal of the last account action. */
    val error = MutableLiveData<String?>()

    /**
     * This is a getter, so each use reads the current token rather than the one present at
     * creation.
     */
    private val token get() = localRepository.token ?: ""

    /** The session ends on the device whatever the backend answers. */
    fun logout() = viewModelScope.launch {
        logoutUseCase()
        signedOut.value = true
    }

    fun userDeactivate() = viewModelScope.launch {
        when (val result = userDeactivateUseCase(token)) {
            is ResultWrapper.Success -> {
                // The token is cleared before signedOut turns true, so none remains when observers
                // react.
                localRepository.token = null
                signedOut.value = true
            }
            else -> error.value = result.failureMessage
        }
    }

    fun sendSuggestion(message: String, callback: (ResultWrapper<Any?>) -> Unit) = viewModelScope.launch {
        // The use case's result is passed to the caller unchanged, whether success or failure.
        callback(sendSupportMailUseCase(token, message))
    }
}
