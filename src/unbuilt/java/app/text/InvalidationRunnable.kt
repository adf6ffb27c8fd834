/*
 * Connects a Room multi-instance client to its invalidation service or disconnects it. Kind 0
 * registers the client's callback and starts observing the tracker, and any other kind stops
 * observing.
 */
package app.text

import android.os.RemoteException
import android.util.Log
import androidx.room.MultiInstanceInvalidationClient

class InvalidationRunnable(
    @JvmField val client: MultiInstanceInvalidationClient,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> try {
                val invalidationService = client.service
                // With no service nothing happens. The observer is added only after
                // registerCallback returns, and a RemoteException skips that step and is logged.
                if (invalidationService != null) {
                    client.clientId = invalidationService.registerCallback(client.callback, client.name)
                    client.invalidationTracker.addObserver(client.observer)
                }
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
            }
            else -> {
                client.invalidationTracker.removeObserver(client.observer)
                return
            }
        }
    }
}
