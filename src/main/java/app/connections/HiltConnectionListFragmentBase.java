/*
 * Hilt-style fragment base. It wraps the fragment's context and layout inflater with
 * FragmentComponentManager wrappers and builds the fragment component lazily under double-checked
 * locking. On the first attach it casts that component to ActionCallback and calls onEvent. Both
 * onAttach overloads share the injected flag, so whichever runs first does the injection and the
 * other skips it. Subclasses must be DmConnectionListFragment, because of the cast used for
 * injection.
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

import com.lannevel.android.ui.main.connectionlist.DmConnectionListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltConnectionListFragmentBase extends BaseFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile, so a thread that sees a non-null manager outside the lock also sees it fully
     * constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    // Set once the fragment's dependencies have been injected.
    public boolean injected = false;
    public HiltConnectionListFragmentBase() {}

    public HiltConnectionListFragmentBase(int id) {
        super(id);
    }

    /**
     * Creates the wrapper once, from the base context available at that moment; later calls keep
     * the first wrapper.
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
        // Wrapping the inflater's context lets views inflated by this fragment reach the Hilt
        // component.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A wrapper left from an earlier attach must belong to the same activity; otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");

        initContextWrapper();
        // The flag is set before the call, so the other onAttach overload or a repeated attach
        // does not inject a second time.
        if (!injected) {
            injected = true;
            ((ActionCallback) ((DmConnectionListFragment) this).generatedComponent()).onEvent();

        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the inherited default, so ViewModels requested through this
        // fragment can be created by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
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
        // Returns null only while neither a base context nor a wrapper exists; once a wrapper
        // exists it is returned, even if the base context has since become null.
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

        // Shares the injected flag with the Activity overload, so only the first of the two to run
        // triggers injection.
        if (!injected) {
            injected = true;
            ((ActionCallback) ((DmConnectionListFragment) this).generatedComponent()).onEvent();

        }
    }
}
