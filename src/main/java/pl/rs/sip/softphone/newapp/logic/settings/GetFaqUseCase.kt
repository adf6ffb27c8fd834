/*
 * Fetches the FAQ list as a GetFaqResponseModel. A new request model is made for each call. It
 * gets the USER_FAQ action's id from the config before the request goes out with the session token
 * on Dispatchers.IO.
 */
package pl.rs.sip.softphone.newapp.logic.settings

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.faq.GetFaqRequestModel
import pl.rs.sip.softphone.newapp.model.faq.GetFaqResponseModel

class GetFaqUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase,
) {
    suspend operator fun invoke(token: String): ResultWrapper<GetFaqResponseModel> = apiCallUseCase(Dispatchers.IO) {
        val model = GetFaqRequestModel()
        model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
        remoteService.getFaq("token=$token; x-app-version=48", model)
    }
}
