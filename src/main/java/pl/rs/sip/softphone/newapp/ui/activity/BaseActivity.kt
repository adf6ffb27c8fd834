package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import pl.rs.sip.softphone.newapp.DaggerApp_HiltComponents_SingletonC
import pl.rs.sip.softphone.newapp.ui.dialog.AppDialog

/**
 * Base of every screen activity. It is also their Hilt hook: the activity is injected once, before
 * the base onCreate, and its view models come from Hilt's factory.
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!injected) {
            injected = true
            (generatedComponent() as DaggerApp_HiltComponents_SingletonC.ActivityCImpl).injectActivity(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /** The app's dialog explaining a permission the user has refused; the caller shows it. */
    fun showPermissionDialog(message: String): AppDialog? = AppDialog(this, message)

    /** Opens the system's settings of this app, where permissions are granted. */
    fun goToPermissionSettings() =
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
}
