/*
 * Lets one class serve many message endpoints. call picks the RemoteService method, and invoke
 * wraps it in ApiCallUseCase on the IO dispatcher.
 */
package pl.rs.sip.softphone.newapp.logic.message

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/**
 * The messages screens' calls, in the shape of GetAllSmsUseCase: the id is set from the config
 * inside the call, and the token goes as "token=…; x-app-version=48".
 */
class MessageCallUseCase<M : BaseRequestModel, R>(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase,
    private val call: suspend RemoteService.(String, M) -> R,
) {
    suspend operator fun invoke(token: String, model: M): ResultWrapper<R> {
        return apiCallUseCase.invoke(Dispatchers.IO) {
            // Set inside the block before the endpoint runs, so a config failure is returned as
            // the result.
            model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
            val authToken = "token=$token; x-app-version=48"
            // call is an extension on RemoteService, so it runs against this instance with the
            // header string and the same model.
            remoteService.call(authToken, model)
        }
    }
}
