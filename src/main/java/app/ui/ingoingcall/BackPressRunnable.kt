/*
 * Runs the activity's back-press handling, but only while the activity is not yet destroyed.
 */
package app.ui.ingoingcall

import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity

class BackPressRunnable(val activity: IngoingCallActivity) : Runnable {
    override fun run() {
        if (!activity.isDestroyed) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
