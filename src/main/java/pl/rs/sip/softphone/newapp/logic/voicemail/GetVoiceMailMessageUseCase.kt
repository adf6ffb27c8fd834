/*
 * Fetches one voicemail message, chosen by the caller's GetVoiceMailMessageRequestModel, and
 * returns it as a GetVoiceMailMessageResponseModel. The caller must supply the model. Its id is
 * set in place from the config, and the request is then sent with the session token on
 * Dispatchers.IO through apiCallUseCase.
 */
package pl.rs.sip.softphone.newapp.logic.voicemail

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailMessageRequestModel
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailMessageResponseModel

class GetVoiceMailMessageUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase
) {
    suspend operator fun invoke(
        token: String,
        model: GetVoiceMailMessageRequestModel
    ): ResultWrapper<GetVoiceMailMessageResponseModel> = apiCallUseCase(Dispatchers.IO) {
        model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
        remoteService.getVoiceMailMessage("token=$token; x-app-version=48", model)
    }
}
