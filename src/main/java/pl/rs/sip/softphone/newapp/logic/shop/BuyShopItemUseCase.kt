/*
 * Buys one shop item, named by itemId, for the signed-in user. The reply is not read and comes
 * back as ResultWrapper<Any?>. The request model is built per call and gets its action id from the
 * config before it is sent on Dispatchers.IO.
 */
package pl.rs.sip.softphone.newapp.logic.shop

import kotlinx.coroutines.Dispatchers
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.model.shop.BuyShopItemRequestModel

class BuyShopItemUseCase(
    private val remoteService: RemoteService,
    private val apiCallUseCase: ApiCallUseCase,
) {
    suspend operator fun invoke(token: String, itemId: String): ResultWrapper<Any?> = apiCallUseCase(Dispatchers.IO) {
        val model = BuyShopItemRequestModel(itemId)
        model.initializeId(ApiAction.getConfigOrSet { remoteService.config() })
        remoteService.buyShopItem("token=$token; x-app-version=48", model)
    }
}
