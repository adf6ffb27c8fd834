/*
 * No-op extension functions for five lifecycle callbacks on a nullable DefaultLifecycleObserver;
 * JvmStatic lets Java call them as static methods, passing the receiver first.
 */
package lifecycle.defaults

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object LifecycleObserverDefaults {
    @JvmStatic
    fun DefaultLifecycleObserver?.onCreateDefault(owner: LifecycleOwner) {}
    @JvmStatic
    fun DefaultLifecycleObserver?.onStartDefault(owner: LifecycleOwner) {}
    @JvmStatic
    fun DefaultLifecycleObserver?.onResumeDefault(owner: LifecycleOwner) {}
    @JvmStatic
    fun DefaultLifecycleObserver?.onPauseDefault(owner: LifecycleOwner) {}
    @JvmStatic
    fun DefaultLifecycleObserver?.onStopDefault(owner: LifecycleOwner) {}
}
