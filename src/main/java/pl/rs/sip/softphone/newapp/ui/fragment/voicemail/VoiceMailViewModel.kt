/*
 * Loads the voicemail list, fetches one recording and deletes messages through three use cases,
 * and publishes the outcomes in LiveData for the screen to observe. Every request goes through
 * call. It reads the stored token and runs the use case in viewModelScope. A success goes to that
 * request's own handler and anything else goes into message. A delete that succeeds reloads the
 * list, so voiceMails observers see the removal without a separate step.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail

import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.voicemail.DeleteVoiceMailMessageUseCase
import pl.rs.sip.softphone.newapp.logic.voicemail.GetVoiceMailListUseCase
import pl.rs.sip.softphone.newapp.logic.voicemail.GetVoiceMailMessageUseCase
import pl.rs.sip.softphone.newapp.model.voicemail.DeleteVoiceMailMessageRequestModel
import pl.rs.sip.softphone.newapp.model.voicemail.GetVoiceMailMessageRequestModel
import pl.rs.sip.softphone.newapp.model.voicemail.VoiceMail
import java.text.SimpleDateFormat
import java.util.Locale

/** Voicemail screen (activity-scoped, so the player's delete action reaches it): list, recordings, deletion. */
class VoiceMailViewModel(
    private val localRepository: LocalRepository,
    private val getVoiceMailListUseCase: GetVoiceMailListUseCase,
    private val getVoiceMailMessageUseCase: GetVoiceMailMessageUseCase,
    private val deleteVoiceMailMessageUseCase: DeleteVoiceMailMessageUseCase,
) : ViewModel() {
    /**
     * Replaced whole on each load, and VoiceMailsFragment hands it to the adapter as is.
     */
    val voiceMails = MutableLiveData<List<VoiceMail>>()
    /** The recording that arrived: the mail's filename and the file's bytes. */
    val track = MutableLiveData<Pair<String, List<Byte>>>()
    /** A refusal or network failure to show. */
    val message = MutableLiveData<String>()

    fun getVoiceMails() = call({ getVoiceMailListUseCase(it) }) { reply ->
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        // Each mail keeps its filename and numberId, which getTrack and deleteMessage later send
        // back to identify it.
        voiceMails.value = reply.voicemails.map { VoiceMail(it.filename, it.from, format.parse(it.createdAt), it.numberId) }
    }

    fun getTrack(mail: VoiceMail) =
        call({ getVoiceMailMessageUseCase(it, GetVoiceMailMessageRequestModel(mail.numberId, mail.filename)) }) {
            // The filename travels with the bytes so the receiver can match the recording to its
            // row.
            track.value = mail.filename to Base64.decode(it.audio, Base64.DEFAULT).toList()
        }

    fun deleteMessage(mail: VoiceMail) =
        call({ deleteVoiceMailMessageUseCase(it, DeleteVoiceMailMessageRequestModel(mail.numberId, mail.filename)) }) { getVoiceMails() }

    /**
     * viewModelScope runs on the main thread, so the handlers may set LiveData values directly.
     * The launch is cancelled with the view model, so a reply that comes later is never handled.
     */
    private fun <T> call(request: suspend (token: String) -> ResultWrapper<T>, onSuccess: (T) -> Unit) = viewModelScope.launch {
        when (val result = request(localRepository.token.orEmpty())) {
            is ResultWrapper.Success -> onSuccess(result.value)
            else -> message.value = result.failureMessage.orEmpty()
        }
    }
}
