/*
 * Receives a WebDialog's completion on behalf of a FacebookDialogFragment. Depending on kind, it
 * either hands the result to the fragment or ends the hosting activity.
 */
package facebook.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog

class DialogCompleteListener(
    private val owner: FacebookDialogFragment,
    private val kind: Int
) : WebDialog.OnCompleteListener {

    override fun onComplete(values: Bundle?, error: FacebookException?) {
        // kind 0 forwards the result to the fragment, any other kind finishes its activity with the values
        when (kind) {
            0 -> owner.onCompleteWebDialog(values, error)
            else -> {
                // If the fragment is no longer attached, activity is null and the completion is
                // dropped.
                val activity: Activity? = owner.activity
                if (activity != null) {
                    val intent = Intent()
                    // A null values bundle still produces a result intent, just without extras.
                    // Error is not consulted here, so RESULT_OK is set even when it is non-null.
                    intent.putExtras(values ?: Bundle())
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }
}
