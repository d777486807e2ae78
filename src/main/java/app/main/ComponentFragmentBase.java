/*
 * Base fragment that injects itself through a Hilt fragment component the first time it is
 * attached, and hands out a Hilt context wrapper in place of the plain host context. Both onAttach
 * overloads create the wrapper, then inject once, guarded by the injected flag; getContext and
 * onGetLayoutInflater then expose the wrapped context. The component manager is built lazily under
 * componentLock.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.main.MainContainerFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class ComponentFragmentBase extends BaseFragment implements GeneratedComponentManager {

    public FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ComponentFragmentBase() {
        super();
    }

    public ComponentFragmentBase(int i) {
        super(i);
    }

    /**
     * Builds the wrapper only once, from the host context; later calls reuse it, so the fragment
     * stays tied to the first context it saw.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Rejects reattachment to a different activity: once a wrapper exists, the activity it
        // wraps must be the one being attached now.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager
                .findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag keeps injection to one run even when both onAttach overloads are called for the
        // same attach.
        if (!this.injected) {
            this.injected = true;
            MainContainerFragmentInjector injector = (MainContainerFragmentInjector) generatedComponent();
            MainContainerFragment fragment = (MainContainerFragment) this;
            injector.injectMainContainerFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            MainContainerFragmentInjector injector = (MainContainerFragmentInjector) generatedComponent();
            MainContainerFragment fragment = (MainContainerFragment) this;
            injector.injectMainContainerFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Every inflater is rebuilt over the fragment's wrapped context, so views inflated by this
        // fragment get that context rather than the host's.
        return LayoutInflater
                .from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Same double-checked locking as the activity base: the volatile read skips the lock once
        // set, and the recheck prevents two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while there is neither a host context nor a wrapper, that is before
        // the first attach; otherwise the wrapper, built on demand.
        if (super.getContext() == null && contextWrapper == null) return null;
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
