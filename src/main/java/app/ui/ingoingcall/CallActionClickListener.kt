/*
 * Dispatches a call-screen click by mode to the activity's SIP client: 0 toggles the speaker, 1
 * accepts, 2 rejects, and any other mode hangs up and ends the call. Each client call is skipped
 * when sipClient is null.
 */
package app.ui.ingoingcall

import android.view.View
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity

class CallActionClickListener(val activity: IngoingCallActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                // Without a SIP client the speaker is treated as on
                val loudSpeaker = activity.sipClient?.IsLoudspeaker() ?: true
                // With no client, loudSpeaker is true, so false is still posted and the UI shows
                // the speaker off.
                activity.sipClient?.SetSpeakerMode(!loudSpeaker)
                activity.speakerState.postValue(!loudSpeaker)
            }
            1 -> activity.sipClient?.Accept(1)
            2 -> activity.sipClient?.Reject(-2)
            else -> {
                activity.sipClient?.hangup()
                // onCallEnded runs even when there was no client to hang up.
                activity.onCallEnded()
            }
        }
    }
}
