/*
 * Request bodies for the voicemail actions. A single message is addressed by the pair of number id
 * and filename, the same pair each list entry carries.
 */
package pl.rs.sip.softphone.newapp.model.voicemail

import pl.rs.sip.softphone.newapp.logic.api.ApiAction
import pl.rs.sip.softphone.newapp.model.api.BaseRequestModel

/** The voicemails of all the user's numbers. */
class GetVoiceMailListRequestModel : BaseRequestModel(ApiAction.GET_VOICE_MAIL_LIST)

class GetVoiceMailMessageRequestModel(val numberId: Int, val filename: String) : BaseRequestModel(ApiAction.GET_VOICE_MAIL_MESSAGE)

class DeleteVoiceMailMessageRequestModel(val numberId: Int, val filename: String) : BaseRequestModel(ApiAction.DELETE_VOICE_MAIL_MESSAGE)
