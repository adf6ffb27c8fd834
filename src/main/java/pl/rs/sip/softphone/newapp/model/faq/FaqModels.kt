/*
 * The FAQ request, which carries only the USER_FAQ action id, and the reply that holds the
 * entries.
 */
package pl.rs.sip.softphone.newapp.model.faq

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

class GetFaqRequestModel : BaseRequestModel(ApiAction.USER_FAQ)

data class GetFaqResponseModel(val faq: List<FaqItem> = emptyList())
