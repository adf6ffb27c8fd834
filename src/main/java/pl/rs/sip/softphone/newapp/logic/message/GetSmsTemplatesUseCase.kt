/*
 * Loads SMS templates for a session token, following the same steps as fetching all messages. On
 * the IO dispatcher through apiCallUseCase, it sets the request id from the config and then calls
 * remoteService.getSmsTemplates with a built auth string.
 */
package pl.rs.sip.softphone.newapp.logic.message

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesRequestModel
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesResponseModel

class GetSmsTemplatesUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase
) {
    /**
     * When no model is given, Kotlin builds a new default GetSmsTemplatesRequestModel on each
     * call, so the id set below never reaches another call's model.
     */
    suspend operator fun invoke(
        token: String,
        model: GetSmsTemplatesRequestModel = GetSmsTemplatesRequestModel()
    ): ResultWrapper<GetSmsTemplatesResponseModel> {
        return apiCallUseCase.invoke(Dispatchers.IO) {
            model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })

            // This uses the same token-plus-version format as the all-SMS request, so both must
            // change together.
            val authToken = "token=$token; x-app-version=48"

            remoteService.getSmsTemplates(
                authToken,
                model
            )
        }
    }
}
