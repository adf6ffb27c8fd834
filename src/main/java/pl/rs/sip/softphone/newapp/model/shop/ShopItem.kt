/*
 * Shop data: GetShopItemsRequestModel asks for the items, GetShopItemsResponseModel lists them,
 * and a purchase names one item by its id.
 */
package pl.rs.sip.softphone.newapp.model.shop

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/** One item the shop offers. */
data class ShopItem(val id: String = "", val name: String = "", val price: String = "")

class GetShopItemsRequestModel : BaseRequestModel(ApiAction.SHOP_GET_ITEMS)

data class GetShopItemsResponseModel(val items: List<ShopItem> = emptyList())

/** Asks to buy one shop item (ApiAction.SHOP_BUY_ITEM). */
class BuyShopItemRequestModel(val itemId: String) : BaseRequestModel(ApiAction.SHOP_BUY_ITEM)
