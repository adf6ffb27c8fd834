/*
 * Creates an account from the e-mail, password, device id and the domain set on the model. The
 * backend answers with a LoginResponseModel, which RegisterViewModel passes to signIn. The request
 * is sent without a session token, on Dispatchers.IO through apiCallUseCase.
 */
package pl.rs.sip.softphone.newapp.logic.register

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.auth.RegisterRequestModel
import pl.rs.sip.softphone.newapp.model.auth.LoginResponseModel

class RegisterUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(requestModel: RegisterRequestModel): ResultWrapper<LoginResponseModel> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.register("x-app-version=48", requestModel)
    }
  }
}
