/*
 * Fetches the account details, account status and shop items and publishes each as LiveData. It
 * uses use cases built here from the shared remote service and API-call helper. Every request
 * carries the stored token. A result that is not a success is turned into a user message instead
 * of data. A successful upgrade or purchase runs load again, so the details, status and item list
 * all reflect it.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.account.GetUserDetailsUseCase
import pl.rs.sip.softphone.newapp.logic.account.GetUserStatusUseCase
import pl.rs.sip.softphone.newapp.logic.account.UserUpgradeUseCase
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.shop.BuyShopItemUseCase
import pl.rs.sip.softphone.newapp.logic.shop.GetShopItemsUseCase
import pl.rs.sip.softphone.newapp.model.account.GetUserDetailsResponseModel
import pl.rs.sip.softphone.newapp.model.account.GetUserStatusResponseModel
import pl.rs.sip.softphone.newapp.model.shop.ShopItem

/** The account (details and status), the shop's items, and buying: the premium upgrade or an item. */
class PremiumAccountViewModel(
    private val localRepository: LocalRepository,
    remoteService: RemoteService,
    apiCallUseCase: ApiCallUseCase,
) : ViewModel() {
    private val getUserDetailsUseCase = GetUserDetailsUseCase(remoteService, apiCallUseCase)
    private val getUserStatusUseCase = GetUserStatusUseCase(remoteService, apiCallUseCase)
    private val getShopItemsUseCase = GetShopItemsUseCase(remoteService, apiCallUseCase)
    private val userUpgradeUseCase = UserUpgradeUseCase(remoteService, apiCallUseCase)
    private val buyShopItemUseCase = BuyShopItemUseCase(remoteService, apiCallUseCase)

    val details = MutableLiveData<GetUserDetailsResponseModel>()
    val status = MutableLiveData<GetUserStatusResponseModel>()
    val items = MutableLiveData<List<ShopItem>>()

    /** What the backend answered that the user must see (a refusal). */
    val message = MutableLiveData<String?>()

    /**
     * Read anew on every call, so a token stored after this view model was made is used by the
     * next request.
     */
    private val token get() = localRepository.token ?: ""

    /**
     * The three requests run one after another in a single coroutine, each awaiting the last. A
     * failing request posts its message, and the following ones still run. For example, a failed
     * status still lets the items load.
     */
    fun load() = viewModelScope.launch {
        getUserDetailsUseCase(token).let { if (it is ResultWrapper.Success) details.value = it.value else show(it) }
        getUserStatusUseCase(token).let { if (it is ResultWrapper.Success) status.value = it.value else show(it) }
        getShopItemsUseCase(token).let { if (it is ResultWrapper.Success) items.value = it.value.items else show(it) }
    }

    fun upgrade() = viewModelScope.launch { bought(userUpgradeUseCase(token)) }

    fun buy(item: ShopItem) = viewModelScope.launch { bought(buyShopItemUseCase(token, item.id)) }

    /** A purchase that went through shows the account anew. */
    private fun bought(result: ResultWrapper<Any?>) {
        // After a success all three requests run again. After a failure the data already shown
        // stays as it was.
        if (result is ResultWrapper.Success) load() else show(result)
    }

    private fun show(result: ResultWrapper<*>) {
        // Each failure replaces the previous message. LiveData notifies observers on every set, so
        // the same text shown twice is delivered twice.
        message.value = result.failureMessage
    }
}
