/*
 * Routes activity results from the Facebook callback manager into LoginManager, handing it the
 * optional login callback; the returned Boolean is whatever LoginManager reports.
 */
package app.login.listeners

import android.content.Intent
import com.facebook.FacebookCallback
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class LoginManagerCallback(
    val loginManager: LoginManager,
    val callback: FacebookCallback<LoginResult>?,
) : CallbackManagerImpl.Callback {
    override fun onActivityResult(requestCode: Int, data: Intent?): Boolean =
        loginManager.onActivityResult(requestCode, data, callback)
}
