/*
 * Logs the Facebook login heartbeat event implicitly through the LoginLogger's inner logger,
 * guarded by the SDK crash shield; run only delegates to the companion.
 */
package app.login.listeners

import android.os.Bundle
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginLogger

class LoginHeartbeatRunnable(
    val logger: LoginLogger,
    val bundle: Bundle
) : Runnable {

    override fun run() {
        Companion.run(logger, bundle)
    }

    private companion object {
        fun run(logger: LoginLogger, bundle: Bundle) {
            // If LoginLogger is already flagged as crashing, nothing is logged, and any throwable
            // raised while logging is caught and handed to CrashShieldHandler.
            if (CrashShieldHandler.isObjectCrashing(LoginLogger::class.java)) return
            try {
                logger
                    .logger
                    .logEventImplicitly("fb_mobile_login_heartbeat", bundle)
            } catch (throwable: Throwable) {
                CrashShieldHandler.handleThrowable(throwable, LoginLogger::class.java)
            }
        }
    }
}
