/*
 * Prepares an EditNumberFragment for Hilt injection. On attach it wraps the host context, lazily
 * builds one FragmentComponentManager and injects the fragment through that component only once.
 * getContext, the layout inflater and the default view-model factory are all routed through Hilt's
 * wrappers, and the binding factory goes straight to BaseFragment.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit;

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

public abstract class Hilt_EditNumberFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextWrapper and then reused. A non-null value means the fragment has
     * been attached before.
     */
    public ContextWrapper contextWrapper;
    /**
     * This is set together with the wrapper and stays false until then, so getContext returns null
     * before the first attach.
     */
    public boolean contextFixDisabled;
    /**
     * Being volatile and paired with the lock, this lets only one manager be constructed even when
     * callers race.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps injection to once per instance, even when both onAttach overloads run during the same
     * attach.
     */
    public boolean injected = false;

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    final public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // With no base context, the wrapper is withheld unless the context fix is disabled. In
        // that case the wrapper built earlier is returned even after detach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public Hilt_EditNumberFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bind) {
        super(bind);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            // The flag is set before the injector runs. The component is cast to this fragment's
            // injector interface, and this is cast to the concrete subclass.
            injected = true;
            ((EditNumberFragment_GeneratedInjector) generatedComponent()).injectEditNumberFragment(UnsafeCasts.<EditNumberFragment>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper kept from an earlier attach must belong to this same activity, or the check
        // fails with the message shown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((EditNumberFragment_GeneratedInjector) generatedComponent()).injectEditNumberFragment(UnsafeCasts.<EditNumberFragment>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater get a Hilt context wrapper bound to this
        // fragment.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
