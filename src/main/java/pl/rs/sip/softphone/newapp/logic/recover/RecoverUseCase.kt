/*
 * Asks the backend to start password recovery for an e-mail. Unlike the signed-in calls, the
 * header string holds no token, only the x-app-version entry. The reply comes back unread as
 * ResultWrapper<Any?>.
 */
package pl.rs.sip.softphone.newapp.logic.recover

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.auth.RecoverRequestModel

class RecoverUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(requestModel: RecoverRequestModel): ResultWrapper<Any?> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.recover("x-app-version=48", requestModel)
    }
  }
}
