/*
 * Upgrades the user through the remote service on the IO dispatcher and returns the outcome as
 * wrapped by ApiCallUseCase.
 */
package pl.rs.sip.softphone.newapp.logic.account

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.account.UserUpdateRequestModel

class UserUpgradeUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase
) {
    suspend operator fun invoke(
        token: String,
        model: UserUpdateRequestModel = UserUpdateRequestModel()
    ): ResultWrapper<Any?> = apiCallUseCase(Dispatchers.IO) {
        // Runs before the request is sent so the model already carries its id; the config comes
        // from ApiAction.getConfigOrSet, which is given remoteService.config() as its source.
        model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })

        // The first argument is one cookie-style string that holds the caller's token and a fixed
        // app version.
        remoteService.userUpgrade(
            "token=${token}; x-app-version=48",
            model
        )
    }
}
