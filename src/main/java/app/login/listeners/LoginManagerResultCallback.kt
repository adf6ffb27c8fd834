/*
 * Forwards activity results from the Facebook callback manager to LoginManager without any login
 * callback, returning LoginManager's Boolean answer unchanged.
 */
package app.login.listeners

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager

class LoginManagerResultCallback(
    val loginManager: LoginManager,
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(requestCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(requestCode, data)
}
