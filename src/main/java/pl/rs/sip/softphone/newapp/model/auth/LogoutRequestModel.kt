package pl.rs.sip.softphone.newapp.model.auth

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/** Ends the session of the token it is sent with (ApiAction.LOGOUT). */
class LogoutRequestModel : BaseRequestModel(ApiAction.LOGOUT)
