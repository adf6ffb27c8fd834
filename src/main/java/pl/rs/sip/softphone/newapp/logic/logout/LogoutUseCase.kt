/*
 * Reads the stored token, asks the backend to end that session, then clears the token locally and
 * returns the backend's answer.
 */
package pl.rs.sip.softphone.newapp.logic.logout

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.auth.LogoutRequestModel

/**
 * Ends the session: the backend drops the token (LOGOUT), and the device forgets it whatever the
 * backend answers. The caller then opens onboarding.
 */
class LogoutUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
  private val localRepository: LocalRepository,
) {
  suspend operator fun invoke(requestModel: LogoutRequestModel = LogoutRequestModel()): ResultWrapper<Any?> {
    // Read before the call, because the line after the call clears the stored value.
    val token = localRepository.token
    val result = apiCallUseCase.invoke(Dispatchers.IO) {
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.logout("token=$token; x-app-version=48", requestModel)
    }
    // Also runs after an Error or NetworkError, so the device forgets the token even when the
    // backend refuses. A cancellation rethrown by ApiCallUseCase skips this line.
    localRepository.token = null
    return result
  }
}
