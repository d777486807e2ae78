/*
 * Serves as the base of the connection screen, extending ConnectBaseFragment, and ties Hilt
 * injection into attach. Either onAttach overload wraps the host context once, builds the
 * FragmentComponentManager lazily through generatedComponent and calls the entry point's inject
 * method, using the injected flag so that happens at most once per instance. getContext, the
 * layout inflater and the default ViewModel factory all go through the Hilt wrapper or factory.
 * The casts in onAttach require the runtime class to be ConnectConnectionFragment.
 */
package app.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.connect.ConnectConnectionFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import t4.ConnectBaseFragment;
import dagger.hilt.internal.Preconditions;

public abstract class ConnectionFragmentBase   extends ConnectBaseFragment implements  GeneratedComponentManager {

    /**
     * Kept after the first wrap; onAttach(Activity) refuses a later attach whose activity differs
     * from the one inside this wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * volatile lets the unlocked read in generatedComponent see a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Flipped before the inject call, so a second attach of the same fragment skips injection.
     */
    public boolean injected = false;

    public final void initContextWrapper() {
        // Wraps only once, so the wrapper keeps the context of the first attach.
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
            ConnectionFragmentEntryPoint entryPoint = (ConnectionFragmentEntryPoint) this.generatedComponent();
            ConnectConnectionFragment fragment = (ConnectConnectionFragment) this;
            entryPoint.injectConnectConnectionFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // the base implementation only marks the call as made
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // Passes when nothing is wrapped yet or the wrapped activity is identical to the new one;
        // otherwise IllegalStateException with the message below.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ConnectionFragmentEntryPoint entryPoint = (ConnectionFragmentEntryPoint) this.generatedComponent();
            ConnectConnectionFragment fragment = (ConnectConnectionFragment) this;
            entryPoint.injectConnectConnectionFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives inflated views the Hilt-aware context instead of the plain one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final  Object generatedComponent() {
        // The first null check skips the lock on later calls; the second, under componentLock,
        // stops two racing threads from each creating a manager.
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
        // Returns null only while detached and never wrapped; after wrapping, the wrapper is
        // returned even if the host context is gone.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped by Hilt's, so ViewModels for this fragment can be
        // supplied by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
