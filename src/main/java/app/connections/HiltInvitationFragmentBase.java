/*
 * Same Hilt-style fragment base pattern as the connection-list base, but for
 * GroupConnectionListFragment. It wraps context and inflater through FragmentComponentManager and
 * creates the component lazily behind a lock. On the first attach it casts the component to
 * ConnectionListHost and calls onReady. The injected flag is shared by both onAttach overloads, so
 * onReady runs once per instance. Subclasses must be GroupConnectionListFragment, or the cast in
 * onAttach throws ClassCastException.
 */
package app.connections;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltInvitationFragmentBase extends BaseFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile pairs with the lock in generatedComponent, so an unlocked read never sees a partly
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the fragment's dependencies have been injected.
    public boolean injected = false;
    /**
     * Idempotent: the first call fixes the wrapper to the base context of that moment.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper =
                    (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a Hilt-wrapped context instead of the plain one.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Reattaching to a different activity while a wrapper exists throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");

        initContextWrapper();
        // The flag is checked and set before onReady so a second attach or the other overload
        // skips it.
        if (!injected) {
            injected = true;
            ((ConnectionListHost)  ((GroupConnectionListFragment) this).generatedComponent()).onReady();

        }
    }


    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Falls back to the inherited factory through Hilt's wrapper.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking on every call; the second, inside the lock, keeps two
        // threads from both creating a manager.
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
        // Before any attach this returns null; afterwards it always returns the wrapper.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        initContextWrapper();

        // Same once-only guard as the Activity overload.
        if (!injected) {
            injected = true;
            ((ConnectionListHost)  ((GroupConnectionListFragment) this).generatedComponent()).onReady();

        }
    }
}
