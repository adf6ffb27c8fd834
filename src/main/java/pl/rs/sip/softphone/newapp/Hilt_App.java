/*
 * Provides an application base class that builds the root component lazily through a component
 * manager and injects the App subclass at most once, during onCreate and before the superclass's
 * onCreate runs.
 */
package pl.rs.sip.softphone.newapp;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_App extends MultiDexApplication implements GeneratedComponentManager {
    /**
     * The supplier only describes how to build the root component, with an
     * ApplicationContextModule wrapping this application as its context. The manager calls it when
     * generatedComponent is first asked for.
     */
    public final ApplicationComponentManager applicationComponentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerApp_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
                    .build();
        }
    });

    /**
     * Set just before injection, so a second call to onCreate on the same instance skips it.
     */
    public boolean injected = false;

    @Override public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ApplicationComponentManager componentManager() {
        return applicationComponentManager;
    }

    @Override
    public void onCreate() {
        // Injection precedes super.onCreate(), so an App.onCreate that calls super first finds its
        // injected fields already set. The cast works because the root component type implements
        // App_GeneratedInjector.
        if (!injected) {
            injected = true;
            ((App_GeneratedInjector) generatedComponent()).injectApp(
                    (App) UnsafeCasts.unsafeCast(this));
        }
        super.onCreate();
    }

}
