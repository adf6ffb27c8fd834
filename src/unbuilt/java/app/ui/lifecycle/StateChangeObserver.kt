/*
 * Forwards host lifecycle events to a target chosen by mode. In mode 0 the target is a
 * NavController: it records the event's target state as the host state and passes the event to
 * each back-stack entry once a graph is set. Other modes let the SavedStateRegistry save state
 * only from start until stop.
 */
package app.ui.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.savedstate.SavedStateRegistry

class StateChangeObserver(val target: Any, val mode: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(mode) {
            0 -> {
                // The target must match the mode, or this cast throws.
                val navController = target as NavController
                navController.hostLifecycleState = event.targetState
                // With no graph set, only the host state is updated.
                if (navController._graph != null) {
                    navController.backQueue.forEach { entry ->
                        entry.handleLifecycleEvent(event)
                    }
                }
            }
            else -> {
                val savedStateRegistry = target as SavedStateRegistry
                when(event) {
                    Lifecycle.Event.ON_START -> savedStateRegistry.isAllowingSavingState = true
                    Lifecycle.Event.ON_STOP -> savedStateRegistry.isAllowingSavingState = false
                    else -> Unit
                }
            }
        }
    }
}
