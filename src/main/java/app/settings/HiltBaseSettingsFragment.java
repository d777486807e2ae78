/*
 * Applies the same wrapped-context and one-time injection scheme to a SettingsFragment built on
 * BaseFragment. onAttach(Context) and a0 both call initContextWrapper. Then, guarded by injected,
 * each casts generatedComponent() to SettingsInjector and calls inject, and the first to run does
 * the injection. The component manager is created lazily under componentLock, getContext returns
 * the wrapper rather than the base context, and the layout inflater and default view-model factory
 * are wrapped with this fragment too.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import dagger.hilt.internal.Preconditions;

import com.lannevel.android.ui.settings.SettingsFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseSettingsFragment extends BaseFragment implements GeneratedComponentManager {
    public FragmentContextWrapper contextWrapper;

    /**
     * volatile for the double-checked creation in generatedComponent; componentLock below is the
     * monitor for it.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    // This is set to true after the fragment is injected.
    public boolean injected = false;

    public HiltBaseSettingsFragment() {}

    public HiltBaseSettingsFragment(int contentLayoutId){
        super(contentLayoutId);
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Reads super.getContext() because the overridden getContext calls this method while
            // the wrapper is still null, so calling it here would recurse without end.
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /**
     * Injects this fragment the first time it is attached to an activity.
     */
    @Override
    public final void a0(@NonNull Activity activity) {
        O = true;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException if the component does not implement
            // SettingsInjector. Since injected is already true by then, a later attach will not
            // retry.
            SettingsInjector injector = (SettingsInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            injector.inject();
        }
    }

    /**
     * Wraps the inflater's context so that views can be injected as well.
     */
    @Override
    @NonNull
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * @return The component managing the injection to this fragment
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // The second null check inside the lock keeps two threads from both creating a
            // manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * @return the wrapped context, or null while the fragment has no base context
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Injects this fragment the first time it is attached to a context.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Shares the injected flag with a0, so inject runs once however the fragment is attached.
        if (!injected) {
            injected = true;
            SettingsInjector injector = (SettingsInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            injector.inject();
        }
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
