/*
 * Fetches all SMS messages for a session token. Inside apiCallUseCase on the IO dispatcher, it
 * sets the request model's id from the config and then calls remoteService.getAllSms, returning
 * the wrapped result.
 */
package pl.rs.sip.softphone.newapp.logic.message

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel

class GetAllSmsUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase
) {
    suspend operator fun invoke(
        token: String,
        model: GetAllSmsRequestModel = GetAllSmsRequestModel()
    ): ResultWrapper<GetAllSmsResponseModel> {
        return apiCallUseCase.invoke(Dispatchers.IO) {
            // The id is set before the request so the model carries it. remoteService.config() is
            // passed as a lambda, so whether it runs is up to ApiAction.getConfigOrSet.
            model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })

            // Builds a semicolon-separated string pairing the caller's token with a fixed version
            // field.
            val authToken = "token=$token; x-app-version=48"

            remoteService.getAllSms(
                authToken,
                model
            )
        }
    }
}
