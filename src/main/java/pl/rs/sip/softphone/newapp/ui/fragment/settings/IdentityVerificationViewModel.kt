/*
 * Keeps the url of the verification in progress across screens that share this activity-scoped
 * instance. verifyUser sets the url on success and cancelVerification clears it on success, each
 * before calling back. Both run in viewModelScope, so they finish even if the caller's view is
 * gone, and both return the launched Job.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.settings.CancelVerificationUseCase
import pl.rs.sip.softphone.newapp.logic.settings.VerifyUserUseCase
import pl.rs.sip.softphone.newapp.model.settings.VerifyUserResponseModel

/** Starts the identity verification (its page opens in the web view) and cancels it from there. */
class IdentityVerificationViewModel(
    private val localRepository: LocalRepository,
    remoteService: RemoteService,
    apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    private val verifyUserUseCase = VerifyUserUseCase(remoteService, apiCallUseCase)
    private val cancelVerificationUseCase = CancelVerificationUseCase(remoteService, apiCallUseCase)

    /** The page of the verification in progress, null when none is. */
    var verificationUrl: String? = null

    /**
     * verificationUrl is set before the callback runs, so a screen opened from the callback
     * already sees the new url. A missing token is sent as an empty string.
     */
    fun verifyUser(callback: (ResultWrapper<VerifyUserResponseModel>) -> Unit) = viewModelScope.launch {
        val result = verifyUserUseCase(localRepository.token ?: "")
        if (result is ResultWrapper.Success) verificationUrl = result.value.url
        callback(result)
    }

    fun cancelVerification(callback: (ResultWrapper<Any?>) -> Unit) = viewModelScope.launch {
        val result = cancelVerificationUseCase(localRepository.token ?: "")
        // The url is cleared only on success, so a refused cancel leaves the page marked as in
        // progress.
        if (result is ResultWrapper.Success) verificationUrl = null
        callback(result)
    }
}
