/*
 * Runs FragmentTransition.callSharedElementStartEnd with the first operation's fragment as the
 * entering one, the last as the exiting one, isPop and lastInViews, with false marking the
 * transition's end.
 */
package effects

import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentTransition
import androidx.fragment.app.SpecialEffectsController

class SharedElementRunnable(
    val firstOperation: SpecialEffectsController.Operation,
    val lastOperation: SpecialEffectsController.Operation,
    val isPop: Boolean,
    val lastInViews: ArrayMap<String, View>,
) : Runnable {

    override fun run() {
        FragmentTransition.callSharedElementStartEnd(
            firstOperation.fragment,
            lastOperation.fragment,
            isPop,
            lastInViews,
            false,
        )
    }
}
