/*
 * Starts a call through the backend and returns the history entry the backend answers with,
 * wrapped by ApiCallUseCase on the IO dispatcher.
 */
package pl.rs.sip.softphone.newapp.logic.calls

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.calls.CallHistoryModel
import pl.rs.sip.softphone.newapp.model.calls.CallStartRequestModel

class CallStartUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(token: String, requestModel: CallStartRequestModel): ResultWrapper<CallHistoryModel> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // The id must be on the request before it is sent. Setting it inside the block also reports
      // a config failure as a ResultWrapper.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.startCall("token=$token; x-app-version=48", requestModel)
    }
  }
}
