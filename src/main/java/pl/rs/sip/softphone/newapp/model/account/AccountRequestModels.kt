/*
 * Request bodies for the account calls. They carry no fields of their own, only the action id that
 * BaseRequestModel fills in from the config.
 */
package pl.rs.sip.softphone.newapp.model.account

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

class GetUserDetailsRequestModel : BaseRequestModel(ApiAction.GET_USER_DETAILS)

class GetUserStatusRequestModel : BaseRequestModel(ApiAction.GET_USER_STATUS)

class UserDeactivateRequestModel : BaseRequestModel(ApiAction.USER_DEACTIVATE)

/** Asks for the premium upgrade (ApiAction.USER_UPGRADE). */
class UserUpdateRequestModel : BaseRequestModel(ApiAction.USER_UPGRADE)
