/*
 * Starts verification of the signed-in user and returns the backend's answer as a
 * VerifyUserResponseModel. Each call creates its own request model and sets its action id from the
 * config. It then sends the model with the session token through apiCallUseCase on Dispatchers.IO.
 */
package pl.rs.sip.softphone.newapp.logic.settings

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.settings.VerifyUserRequestModel
import pl.rs.sip.softphone.newapp.model.settings.VerifyUserResponseModel

class VerifyUserUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase,
) {
    suspend operator fun invoke(token: String): ResultWrapper<VerifyUserResponseModel> = apiCallUseCase(Dispatchers.IO) {
        val model = VerifyUserRequestModel()
        model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
        remoteService.verifyUser("token=$token; x-app-version=48", model)
    }
}
