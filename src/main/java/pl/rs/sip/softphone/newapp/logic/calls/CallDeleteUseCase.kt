/*
 * Deletes call history entries. Inside an IO-dispatched ApiCallUseCase block it sets the request's
 * id from the config, then sends the deletion with the session token.
 */
package pl.rs.sip.softphone.newapp.logic.calls

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.calls.CallDeleteRequestModel

class CallDeleteUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(token: String, requestModel: CallDeleteRequestModel): ResultWrapper<Any?> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // Set inside the block so that a failure to get the config comes back as the call's result
      // instead of being thrown.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.deleteCallHistory("token=$token; x-app-version=48", requestModel)
    }
  }
}
