package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusRequestModel
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusResponseModel

class GetUserStatusUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(
    token: String,
    requestModel: GetUserStatusRequestModel = GetUserStatusRequestModel()
  ): ResultWrapper<GetUserStatusResponseModel> {
     return apiCallUseCase.invoke(Dispatchers.IO) {
       // The request id must be set from config before the request is sent.
       requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
       // The app version is fixed at 48; changing it here leaves the other use cases sending 48.
       // The whole reply is returned here, not just its first element.
       remoteService.getUserStatus("token=$token; x-app-version=48", requestModel)
     }
  }
}
