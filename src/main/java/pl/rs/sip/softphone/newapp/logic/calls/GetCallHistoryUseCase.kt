/*
 * Fetches the call history and unwraps the response to its calls list, so callers get
 * ResultWrapper<List<CallHistoryModel>> rather than the response object.
 */
package pl.rs.sip.softphone.newapp.logic.calls

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.calls.CallHistoryModel
import pl.rs.sip.softphone.newapp.model.calls.GetCallHistoryRequestModel

class GetCallHistoryUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(token: String, requestModel: GetCallHistoryRequestModel): ResultWrapper<List<CallHistoryModel>> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // Runs before the request in the same block, so a config failure becomes the result's Error
      // or NetworkError.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.getCallHistory("token=$token; x-app-version=48", requestModel).calls
    }
  }
}
