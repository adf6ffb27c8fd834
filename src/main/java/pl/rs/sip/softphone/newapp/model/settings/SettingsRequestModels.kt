/*
 * Request bodies for settings actions, each fixing its ApiAction through BaseRequestModel. The
 * support message is the only payload, and the verification reply carries one URL.
 */
package pl.rs.sip.softphone.newapp.model.settings

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/** A message from the user to the support (ApiAction.USER_SUPPORT_MAIL). */
class SupportMailRequestModel(val message: String) : BaseRequestModel(ApiAction.USER_SUPPORT_MAIL)

class VerifyUserRequestModel : BaseRequestModel(ApiAction.VERIFY_USER)

/** The address of the identity verification page the backend opened for the user. */
data class VerifyUserResponseModel(val url: String = "")

class CancelVerificationRequestModel : BaseRequestModel(ApiAction.CANCEL_VERIFICATION)
