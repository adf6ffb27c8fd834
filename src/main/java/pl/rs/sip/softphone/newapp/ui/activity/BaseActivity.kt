/*
 * Gives every screen activity injection, Hilt view models, the stored language and two helpers for
 * refused permissions. The component comes from an ActivityComponentManager created on first use,
 * and onCreate injects through it. The view model factory wraps the default one, so Hilt builds
 * the models it knows about.
 */
package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import pl.rs.sip.softphone.newapp.DaggerApp_HiltComponents_SingletonC
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.ui.dialog.AppDialog

/**
 * Base of every screen activity. It is also their Hilt hook: the activity is injected once, before
 * the base onCreate, and its view models come from Hilt's factory.
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Keeps injection to once per instance.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate means the fields are already set when restored fragments
        // and the subclass's own onCreate run after it.
        if (!injected) {
            injected = true
            (generatedComponent() as DaggerApp_HiltComponents_SingletonC.ActivityCImpl).injectActivity(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /** Every screen speaks the language kept in LocalRepository.systemLocale. */
    override fun attachBaseContext(newBase: Context) {
        // attachBaseContext runs before onCreate, so no injected repository exists yet. A fresh
        // LocalRepository reads the locale from the incoming context, and the configuration is
        // copied so the base context's own configuration is left unchanged.
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(LocalRepository(newBase).systemLocale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    /** The system's settings page of this app, where refused permissions can be granted. */
    fun goToPermissionSettings() {
        // The data URI has the form package:<this app's package>, which opens this app's details
        // page.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    /** Tells why a permission is needed; its button leads to the app's settings. */
    fun showPermissionDialog(message: String): AppDialog? =
        AppDialog(this, message).apply { setOnPrimaryButtonClickListener { goToPermissionSettings() } }
}
