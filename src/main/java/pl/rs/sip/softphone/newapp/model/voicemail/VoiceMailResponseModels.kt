/*
 * Response shapes for voicemail. The list holds only each message's metadata, and the recording
 * comes in a separate reply as one string.
 */
package pl.rs.sip.softphone.newapp.model.voicemail

data class GetVoiceMailListResponseModel(
    val voicemails: List<VoiceMailResponseModel> = emptyList(),
) {
    data class VoiceMailResponseModel(
        val filename: String = "",
        /** Id of the user's number the voicemail was left on. */
        val numberId: Int = 0,
        val from: String = "",
        /** "yyyy-MM-dd HH:mm". */
        val createdAt: String = "",
    )
}

/** The recording: a base64 WAV file. */
data class GetVoiceMailMessageResponseModel(val audio: String = "")
