/*
 * Injects the FAQ fragment's dependencies when it attaches and gives it a context and inflater
 * tied to its Hilt component. Both attach callbacks create one ContextWrapper from the host
 * context, then inject once through the FaqFragment injector taken from the lazily built
 * FragmentComponentManager. getContext and onGetLayoutInflater hand out that wrapper, and
 * ViewModel creation defaults to Hilt's fragment factory wrapped around BaseFragment's own
 * factory.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faq;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

import pl.rs.sip.softphone.newapp.ui.fragment.BaseFragment;

public abstract class Hilt_FaqFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Captured together with the wrapper; it decides whether getContext may still return the
     * wrapper once the fragment's own context is gone.
     */
    public boolean fragmentGetContextFixDisabled;
    /**
     * Set on the first attach so repeated attaches skip member injection.
     */
    public boolean injected;
    /**
     * Built on first use by componentManager, whether that use comes from generatedComponent or
     * from an attach.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    /**
     * Final per-instance monitor used only for the creation step in componentManager.
     */
    public final Object componentManagerLock;
    public ContextWrapper contextWrapper;

    public Hilt_FaqFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Returns the same manager on every call; the lock is taken only while the field is still
     * null, and the second null check prevents a duplicate manager when two threads race.
     */
    public final FragmentComponentManager componentManager() {
        if (this.fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager;
    }

    public final void initContextWrapper() {
        // The wrapper is made once, so a later attach with a different context would still see the
        // first wrapper; onAttach(Activity) checks this case.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Fails with IllegalStateException if the activity behind the cached wrapper differs from
        // the one now attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FaqFragment_GeneratedInjector) this.generatedComponent()).injectFaqFragment((FaqFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FaqFragment_GeneratedInjector) this.generatedComponent()).injectFaqFragment((FaqFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater supplied by the superclass in a clone whose context resolves through
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Null is returned only when the base context is null and the flag is false; every other
        // case initialises the wrapper if needed and returns it.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        } else {
            this.initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in so that Hilt's fragment factory can build on it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
