/*
 * Sends a Google log-in request on the IO dispatcher and wraps the backend's LoginResponseModel,
 * or the failure, through ApiCallUseCase.
 */
package pl.rs.sip.softphone.newapp.logic.login

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.auth.GoogleLoginRequestModel
import pl.rs.sip.softphone.newapp.model.auth.LoginResponseModel

class GoogleLoginUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(requestModel: GoogleLoginRequestModel): ResultWrapper<LoginResponseModel> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // Filled in before the request is sent and inside the block, so a config failure comes back
      // as a ResultWrapper rather than an exception.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.loginGoogle("x-app-version=48", requestModel)
    }
  }
}
