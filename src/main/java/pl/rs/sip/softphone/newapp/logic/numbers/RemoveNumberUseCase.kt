/*
 * Tells the backend to drop one of the user's numbers, the one named by the request's numberId.
 * The reply is passed back unread as ResultWrapper<Any?>, so callers can only tell success from
 * failure.
 */
package pl.rs.sip.softphone.newapp.logic.numbers

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.numbers.RemoveNumberRequestModel

class RemoveNumberUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(
    token: String,
    requestModel: RemoveNumberRequestModel
  ): ResultWrapper<Any?> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // Sets the id on the caller's own model object before it is sent.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.removeNumber("token=$token; x-app-version=48", requestModel)
    }
  }
}
