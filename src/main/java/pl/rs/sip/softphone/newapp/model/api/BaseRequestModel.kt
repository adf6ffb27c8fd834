/*
 * The base of every request body. A subclass names its ApiAction, and a use case must call
 * initializeId before sending, otherwise id stays null.
 */
package pl.rs.sip.softphone.newapp.model.api

import pl.rs.sip.softphone.newapp.logic.api.ApiAction

/** A request body: carries the id the config assigns to [apiAction] (the action itself is not sent). */
abstract class BaseRequestModel(@Transient private val apiAction: ApiAction) {
    var id: Int? = null
        private set

    fun initializeId(config: ConfigResponseModel) {
        id = config.idOf(apiAction)
    }
}
