/*
 * Request bodies for call history, deleting calls, starting a call and sending the FCM token. Each
 * sends its own fields plus the action id.
 */
package pl.rs.sip.softphone.newapp.model.calls

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

class GetCallHistoryRequestModel(val numberId: Int) : BaseRequestModel(ApiAction.GET_CALL_HISTORY)

/** With [all] every call of the number goes, otherwise those made at [dates]. */
class CallDeleteRequestModel(val numberId: Int, val dates: List<String>, val all: Boolean) : BaseRequestModel(ApiAction.CALL_DELETE)

class CallStartRequestModel(val numberId: Int, val number: String) : BaseRequestModel(ApiAction.CALL_START)

/**
 * This token is the FCM token carried in the body, separate from the session token placed in the
 * header string.
 */
class FcmTokenRequestModel(val token: String) : BaseRequestModel(ApiAction.FCM_TOKEN)
