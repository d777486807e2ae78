/*
 * Serves as the base of the invitation-code input screen, extending ConnectBaseFragment, and ties
 * Hilt injection into attach. Each onAttach overload wraps the host context on first use, obtains
 * the component from a FragmentComponentManager created lazily under a lock, and injects once,
 * with the injected flag preventing repeats. getContext, the layout inflater and the default
 * ViewModel factory are routed through the Hilt wrapper or factory. The casts in onAttach require
 * the runtime class to be InputInvitationCodeFragment.
 */
package app.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.connect.InputInvitationCodeFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import t4.ConnectBaseFragment;
import dagger.hilt.internal.Preconditions;

public abstract class InputCodeFragmentBase   extends ConnectBaseFragment implements  GeneratedComponentManager {

    /**
     * Set once from the first host context; a later attach to another activity fails the check in
     * onAttach(Activity).
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so the lock-free first check in generatedComponent never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Set before injecting, so re-attaching this instance does not inject again.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // Only the first call creates the wrapper; later calls leave it unchanged.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            InputInvitationCodeEntryPoint entryPoint = (InputInvitationCodeEntryPoint) this.generatedComponent();
            InputInvitationCodeFragment fragment = (InputInvitationCodeFragment) this;
            entryPoint.injectInputInvitationCodeFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // the base implementation only marks the call as made
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Accepts a first attach (no wrapper yet) or one whose activity is the same object as the
        // wrapped one; anything else throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            InputInvitationCodeEntryPoint entryPoint = (InputInvitationCodeEntryPoint) this.generatedComponent();
            InputInvitationCodeFragment fragment = (InputInvitationCodeFragment) this;
            entryPoint.injectInputInvitationCodeFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the Hilt-aware wrapper as their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final  Object generatedComponent() {
        // Double-checked creation: the outer check avoids locking once the manager exists, and the
        // inner check under componentLock prevents a second manager.
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned only when detached and never wrapped; otherwise the wrapper is created
        // if needed and returned.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, so this fragment's ViewModels can be supplied by
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
