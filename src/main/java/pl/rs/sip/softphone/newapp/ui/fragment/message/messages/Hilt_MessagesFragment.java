/*
 * Injects the messages list fragment and ties its context, inflater and default ViewModel factory
 * to its Hilt component. The first attach, through either overload, creates a ContextWrapper over
 * the host context and injects through the MessagesFragment injector. That injector comes from a
 * FragmentComponentManager created lazily and guarded by a lock. Later calls to getContext and
 * onGetLayoutInflater return or use that wrapper. A repeat attach through onAttach(Activity) must
 * target the activity the wrapper was built for.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages;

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

public abstract class Hilt_MessagesFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Stays false until initContextWrapper sets it; while false, a null base context makes
     * getContext return null.
     */
    public boolean fragmentGetContextFixDisabled;
    /**
     * Prevents a second injection when attach callbacks run more than once on the same instance.
     */
    public boolean injected;
    /**
     * Volatile because componentManager reads it without holding the lock.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock;
    public ContextWrapper contextWrapper;

    public Hilt_MessagesFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Creates the manager at most once per instance: a thread that loses the race finds the field
     * set on its second check and returns the existing manager.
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

    /**
     * Creation happens only when no wrapper exists, so the first attach context fixes both fields.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes if no wrapper exists yet or if it leads back to the attaching activity; otherwise
        // it throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MessagesFragment_GeneratedInjector) this.generatedComponent()).injectMessagesFragment((MessagesFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets up the wrapper before injection so that injected members requesting a context
        // receive the wrapped one.
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MessagesFragment_GeneratedInjector) this.generatedComponent()).injectMessagesFragment((MessagesFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Every layout inflated through this inflater gets a context that resolves to the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Example: before attach, the base context is null and the flag is false, so this returns
        // null instead of creating a wrapper.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        } else {
            this.initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory so the default ViewModel lookup goes through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
