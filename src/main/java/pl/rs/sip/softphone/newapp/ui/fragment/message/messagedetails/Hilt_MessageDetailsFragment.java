/*
 * Prepares the message-details fragment for injection. On attach, it builds a ContextWrapper
 * around the host context and injects the fragment through the MessageDetailsFragment injector
 * obtained from a lazily created FragmentComponentManager, guarded by a flag so this happens once
 * per instance. Afterwards, getContext, the layout inflater and the default ViewModel factory all
 * go through that wrapper or through Hilt, so lookups made from the fragment see its component.
 * onAttach(Activity) also rejects a second attach to a different activity.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails;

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

public abstract class Hilt_MessageDetailsFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Set from FragmentGetContextFix at the same moment the wrapper is created; it controls
     * getContext's behaviour after the base context becomes null.
     */
    public boolean fragmentGetContextFixDisabled;
    /**
     * False until the first onAttach; once true, later attaches leave the injected members
     * untouched.
     */
    public boolean injected;
    /**
     * Double-checked lazy field; volatile makes the publish from the locked block visible to
     * readers that skip the lock.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock;
    /**
     * Null until initContextWrapper first runs; it is shared by getContext and the activity check
     * in onAttach(Activity).
     */
    public ContextWrapper contextWrapper;

    public Hilt_MessageDetailsFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, creating it on first call, so the component exists as soon as
        // anything asks for it.
        return this.componentManager().generatedComponent();
    }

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
     * Reads super.getContext() rather than the override, because the override returns this
     * wrapper.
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
        // Example: attaching to activity A caches a wrapper over A; attaching the same instance to
        // activity B makes findActivity return A, so checkState throws with the message shown.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            // The flag is set before the injector runs, and the instance is cast to
            // MessageDetailsFragment, which the concrete fragment must be.
            this.injected = true;
            ((MessageDetailsFragment_GeneratedInjector) this.generatedComponent()).injectMessageDetailsFragment((MessageDetailsFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates the wrapper on the first call only; later calls keep the existing one without
        // comparing activities.
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((MessageDetailsFragment_GeneratedInjector) this.generatedComponent()).injectMessageDetailsFragment((MessageDetailsFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone keeps the superclass inflater's settings but uses a context tied to this
        // fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // The wrapper is returned whenever a base context exists, or when the flag allows
        // returning it without one.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        } else {
            this.initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives Hilt's fragment factory the superclass default so both take part in creating
        // default ViewModels.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
