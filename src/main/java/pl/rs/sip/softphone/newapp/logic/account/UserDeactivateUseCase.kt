/*
 * Deactivates the user for a session token on the IO dispatcher via ApiCallUseCase. It initializes
 * the request model's id from ApiAction.getConfigOrSet, then calls userDeactivate and wraps
 * whatever it returns as ResultWrapper<Any?>.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.account.UserDeactivateRequestModel

class UserDeactivateUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(
    token: String,
    requestModel: UserDeactivateRequestModel = UserDeactivateRequestModel()
  ): ResultWrapper<Any?> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
       requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
       // Token abc is sent as "token=abc; x-app-version=48", the same format as the details
       // lookup.
       remoteService.userDeactivate("token=$token; x-app-version=48", requestModel)
    }
  }
}
