/*
 * Reserves a number for the user with the settings carried by ReserveNumberRequestModel, and
 * converts the backend's reply into a PhoneNumberModel. The block runs through apiCallUseCase on
 * Dispatchers.IO, and the action id is filled in from the config before the request goes out.
 */
package pl.rs.sip.softphone.newapp.logic.numbers

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.model.numbers.ReserveNumberRequestModel

class ReserveNumberUseCase(
  private val remoteService: RemoteService,
  private val apiCallUseCase: ApiCallUseCase,
) {
  suspend operator fun invoke(
    token: String,
    requestModel: ReserveNumberRequestModel
  ): ResultWrapper<PhoneNumberModel> {
    return apiCallUseCase.invoke(Dispatchers.IO) {
      requestModel.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
      remoteService.reserveNumber("token=$token; x-app-version=48", requestModel).toPhoneNumberModel()
    }
  }
}
