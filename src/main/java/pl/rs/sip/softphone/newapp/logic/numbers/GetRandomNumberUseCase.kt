/*
 * Asks the backend for a random phone number and returns only its number string. apiCallUseCase
 * runs the block on Dispatchers.IO and wraps the outcome in a ResultWrapper.
 */
package pl.rs.sip.softphone.newapp.logic.numbers

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.numbers.GetRandomNumberRequestModel

class GetRandomNumberUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(
    token: String,
    requestModel: GetRandomNumberRequestModel = GetRandomNumberRequestModel()
  ): ResultWrapper<String> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      // This must run before the request so the body carries this action's id; idOf throws
      // IllegalStateException when the config has no entry for it.
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.getRandomNumber("token=$token; x-app-version=48", requestModel).number
    }
  }
}
