/*
 * Serves as the base of the connection-succeeded screen, extending ConnectBaseFragment, and ties
 * Hilt injection into attach. On either onAttach overload it wraps the host context once, gets the
 * component from a FragmentComponentManager built lazily in generatedComponent, and injects at
 * most once per instance, guarded by the injected flag. getContext, the layout inflater and the
 * default ViewModel factory go through the Hilt wrapper or factory. The casts in onAttach require
 * the runtime class to be ConnectConnectionSucceedFragment.
 */
package app.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.connect.ConnectConnectionSucceedFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import t4.ConnectBaseFragment;
import dagger.hilt.internal.Preconditions;

public abstract class SucceedFragmentBase   extends ConnectBaseFragment implements  GeneratedComponentManager {

    /**
     * Created from the first host context and kept; onAttach(Activity) rejects a later attach
     * whose activity differs from the wrapped one.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile so the unlocked read in generatedComponent sees only a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Set before the inject call, so any later attach of this instance skips injection.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // Wraps only on the first call; afterwards the first attach's wrapper is reused.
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
            SucceedFragmentEntryPoint entryPoint = (SucceedFragmentEntryPoint) this.generatedComponent();
            ConnectConnectionSucceedFragment fragment = (ConnectConnectionSucceedFragment) this;
            entryPoint.injectConnectConnectionSucceedFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // the base implementation only marks the call as made
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Passes on first attach or when the wrapped activity is the same object as the new one;
        // otherwise IllegalStateException with the message below.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            SucceedFragmentEntryPoint entryPoint = (SucceedFragmentEntryPoint) this.generatedComponent();
            ConnectConnectionSucceedFragment fragment = (ConnectConnectionSucceedFragment) this;
            entryPoint.injectConnectConnectionSucceedFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here receive the Hilt-aware context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final  Object generatedComponent() {
        // The outer check avoids the lock after creation, and the inner check under componentLock
        // stops two threads from both creating a manager.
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
        // Null only while detached with no wrapper yet; after that the wrapper is returned even if
        // the host context is gone.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so ViewModels for this screen can be
        // supplied by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
