/*
 * Handles a Boolean activity result: true closes the activity's app dialog and then runs the
 * supplied callback, while false ends the process.
 */
package app.ui.ingoingcall

import androidx.activity.result.ActivityResultCallback
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity

class ActivityResultHandler(val activity: IngoingCallActivity, val callback: () -> Unit) : ActivityResultCallback<Any> {
    override fun onActivityResult(activityResult: Any) {
        // A result that is not a Boolean makes this cast throw.
        val granted = activityResult as Boolean
        if(granted) {
            activity.appDialog.value.close()
            this.callback.invoke()
        } else {
            // A negative result terminates the app
            System.exit(0)
        }
    }
}
