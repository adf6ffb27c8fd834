package pl.rs.sip.softphone.newapp.model.message

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/** All the user's SMS/MMS, across their numbers. */
class GetAllSmsRequestModel : BaseRequestModel(ApiAction.GET_SMS)

class GetSmsTemplatesRequestModel : BaseRequestModel(ApiAction.GET_SMS_TEMPLATES)
