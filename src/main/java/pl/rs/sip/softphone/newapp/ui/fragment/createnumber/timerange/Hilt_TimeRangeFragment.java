/*
 * Sets up dependency injection for the time-range fragment on attach. Either onAttach overload
 * wraps the host context through a FragmentComponentManager, then casts that manager's component
 * to the fragment's injector and injects this instance once. The same wrapper is what getContext
 * returns and what the layout inflater is cloned around, so anything inflated or looked up through
 * them reaches the fragment's component. The default ViewModel factory is routed through Hilt's
 * fragment factory. The manager is created lazily under a lock, while the wrapper and the injected
 * flag are set only on the attach path.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange;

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

public abstract class Hilt_TimeRangeFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Read from the unwrapped context inside initContextWrapper; when true, getContext keeps
     * returning the cached wrapper even after the base context has become null.
     */
    public boolean fragmentGetContextFixDisabled;
    /**
     * Guards injection so that a second onAttach, through either overload, does not inject the
     * members again.
     */
    public boolean injected;
    /**
     * Volatile so that the unlocked null check in componentManager sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock;
    public ContextWrapper contextWrapper;

    public Hilt_TimeRangeFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from each creating a manager.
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
     * Does nothing after the first successful call, so the wrapper and the flag both reflect the
     * context seen at the first attach.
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
        // On a repeat attach, the cached wrapper must resolve to the same activity; a retained
        // instance attached to a new activity fails checkState instead of reusing a wrapper bound
        // to the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        // Only the first attach injects; the explicit cast requires the runtime instance to be a
        // TimeRangeFragment, otherwise a ClassCastException is thrown here.
        if (!this.injected) {
            this.injected = true;
            ((TimeRangeFragment_GeneratedInjector) this.generatedComponent()).injectTimeRangeFragment((TimeRangeFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unlike the Activity overload, this path runs no same-activity check before reusing an
        // existing wrapper.
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((TimeRangeFragment_GeneratedInjector) this.generatedComponent()).injectTimeRangeFragment((TimeRangeFragment) UnsafeCasts.unsafeCast(this));
        }

    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper bound to this fragment, so views inflated through
        // it can reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null; with the flag false this returns
        // null, and with it true the wrapper cached at attach is returned.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        } else {
            this.initContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
