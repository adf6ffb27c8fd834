/*
 * Lets one Kotlin function serve as both an activity-result callback and a Play services task
 * success listener; each path passes its result straight through.
 */
package app.login.listeners

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class ResultCallbackAdapter<T>(
    val function: (T) -> Unit,
) : ActivityResultCallback<T>, OnSuccessListener<T> {
    override fun onActivityResult(result: T) {
        function(result)
    }

    override fun onSuccess(result: T) {
        function(result)
    }
}
