/*
 * Sends the stored muted flag to the SIP client and posts its inverse to muteState.
 */
package app.ui.ingoingcall

import android.view.View
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity

class MuteClickListener(val activity: IngoingCallActivity, val muted: Boolean?) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.sipClient?.Mute(-1, muted!!, 2)
        // A null muted throws here, even when there is no SIP client.
        activity.muteState.postValue(!muted!!)
    }
}
