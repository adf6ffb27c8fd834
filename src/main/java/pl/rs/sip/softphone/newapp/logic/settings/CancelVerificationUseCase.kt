/*
 * Asks the backend to cancel the user's verification, building a fresh request model on each call.
 * The work runs on Dispatchers.IO through apiCallUseCase, and the reply returns unread as
 * ResultWrapper<Any?>.
 */
package pl.rs.sip.softphone.newapp.logic.settings

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.settings.CancelVerificationRequestModel

class CancelVerificationUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase,
) {
    suspend operator fun invoke(token: String): ResultWrapper<Any?> = apiCallUseCase(Dispatchers.IO) {
        val model = CancelVerificationRequestModel()
        // The new model has a null id until this line fills it from the config.
        model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
        remoteService.cancelVerification("token=$token; x-app-version=48", model)
    }
}
