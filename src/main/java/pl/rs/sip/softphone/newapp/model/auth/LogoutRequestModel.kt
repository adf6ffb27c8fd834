package pl.rs.sip.softphone.newapp.model.auth

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

class LogoutRequestModel : BaseRequestModel(ApiAction.LOGOUT)
