/*
 * Fetches user details for a session token inside ApiCallUseCase on the IO dispatcher. The request
 * model's id is initialized from ApiAction.getConfigOrSet, which is given remoteService.config()
 * as a lambda; then getUserDetails is called and its first element is returned in a ResultWrapper.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsRequestModel
import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsResponseModel

class GetUserDetailsUseCase (
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(
    token: String,
    requestModel: GetUserDetailsRequestModel = GetUserDetailsRequestModel()
  ): ResultWrapper<GetUserDetailsResponseModel> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // A default request model is built anew on each invoke, so only a caller-supplied model can
      // be shared between calls.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      // Example: token abc gives "token=abc; x-app-version=48".
      // Only the first element is returned; first() throws on an empty reply.
      remoteService.getUserDetails("token=$token; x-app-version=48", requestModel).first()
    }
  }
}
