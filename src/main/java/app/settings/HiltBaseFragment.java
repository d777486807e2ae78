package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends BaseDialogFragment implements GeneratedComponentManager {
    /**
     * Built once and then kept; a0 checks that its activity matches the one being attached.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * volatile so that the double-checked creation in i hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    // This is set to true after the fragment is injected.
    public boolean injected = false;

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.I(), this);
        }
    }

    @Override
    public final void a0(Activity parent) {
        O = true;
        FragmentContextWrapper wrapper = contextWrapper;
        // Fails when a wrapper already exists for a different activity, so a fragment kept across
        // a change of activity stops here instead of reusing the old wrapper.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == parent,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) i();
            SettingsDialog dialog = (SettingsDialog) this;
            injector.inject2();
        }
    }

    @Override
    @NonNull
    public final LayoutInflater h0(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.h0(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * @return The component managing the injection to this fragment
     */
    @Override
    public final Object i() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Hands out the wrapped context once the fragment has a base context.
    @Override
    public final Context I() {
        // Returns null only while there is neither a base context nor a wrapper; once the wrapper
        // is built, it is returned even if super.I() later gives null.
        if (super.I() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void b0(Context context) {
        super.b0(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) i();
            SettingsDialog dialog = (SettingsDialog) this;
            injector.inject2();
        }
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory l() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.l());
    }
}
