/*
 * Packs four unrelated actions into one Callable. The kind decides how target and argument are
 * cast and which action runs. Kinds 0 to 2 return null. Any other kind returns the result of
 * writing the ConfigContainer through the cache client.
 */
package facebook.callbacks

import com.facebook.internal.LockOnGetVariable
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import java.util.concurrent.Callable

class CallableTask(
    private val kind: Int,
    private val target: Any,
    private val argument: Any
) : Callable<Any?> {
    override fun call(): Any? {
        // kind selects which wrapped action runs on target with argument
        when (kind) {
            0 -> {
                (target as LockOnGetVariable<Any?>).let { lv ->
                    try {
                        // The wrapped callable supplies the value that is stored in the lock
                        // variable.
                        lv.storedValue = (argument as Callable<Any?>).call()
                    } finally {
                        // The latch is counted down even when the wrapped call throws, so anything
                        // awaiting it is not left blocked. In that case storedValue is not
                        // assigned.
                        lv.initLatch?.countDown()
                    }
                }
                return null
            }
            1 -> {
                UserMetadata.a(
                    target as UserMetadata,
                    argument as List<String?>
                )
                return null
            }
            2 -> {
                val remoteConfig = target as FirebaseRemoteConfig
                // This local shadows the constructor property and is narrowed to the settings
                // type.
                val argument = argument as FirebaseRemoteConfigSettings
                remoteConfig.g.setConfigSettings(argument)
                return null
            }
            else -> return (target as ConfigCacheClient).b.write(
                argument as ConfigContainer
            )
        }
    }
}
