/*
 * Adapts a Kotlin lambda to OnBackInvokedCallback, running it on each back invocation.
 */
package app.listeners

import android.window.OnBackInvokedCallback

class BackInvokedCallbackAdapter(
    val callback: () -> Unit,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        callback()
    }
}
