/*
 * When a cancellation signal fires for a special-effects operation, ends its animator at once and,
 * if FragmentManager verbose logging is on, logs the cancellation.
 */
package effects

import android.animation.Animator
import android.util.Log
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.SpecialEffectsController

class AnimatorCancelListener(val animator: Animator, val operation: SpecialEffectsController.Operation) : CancellationSignal.OnCancelListener {

    override fun onCancel() {
        animator.end()
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }
}
