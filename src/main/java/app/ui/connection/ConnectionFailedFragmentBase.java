/*
 * Serves as the base of the connection-failed screen and ties Hilt dependency injection into the
 * fragment lifecycle. On attach it wraps the host context in a FragmentContextWrapper, gets the
 * component from a lazily created FragmentComponentManager and injects at most once per instance,
 * guarded by the injected flag. The wrapped context is also what getContext and the layout
 * inflater hand out, and the default ViewModel factory is routed through Hilt's fragment factory.
 * The onAttach overrides cast this to ConnectConnectionFailedFragment, so the class only works as
 * that fragment's superclass.
 */
package app.ui.connection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.connect.ConnectConnectionFailedFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import base.BaseFragment;
import dagger.hilt.internal.Preconditions;

public abstract class ConnectionFailedFragmentBase   extends BaseFragment implements  GeneratedComponentManager {

    /**
     * Created on first need from the host context and then kept; a later attach to a different
     * activity is rejected by the check in onAttach(Activity).
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    /**
     * Declared volatile so that the double-checked creation in generatedComponent publishes a
     * fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
    /**
     * Set before injection starts, so attaching the same instance again does not inject a second
     * time.
     */
    public boolean injected = false;

    public   ConnectionFailedFragmentBase (int layout) {
        super(layout);
    }

    public   ConnectionFailedFragmentBase () {
    }

    private void initContextWrapper() {
        // Only the first call wraps; later calls keep the existing wrapper.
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
            ConnectionFailedEntryPoint entryPoint = (ConnectionFailedEntryPoint) this.generatedComponent();
            ConnectConnectionFailedFragment fragment = (ConnectConnectionFailedFragment) this;
            entryPoint.injectConnectConnectionFailedFragment();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // the base implementation only marks the call as made
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A null wrapper means this is the first attach; otherwise the activity behind the wrapper
        // must be the very same object, or IllegalStateException is thrown with the message below.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ConnectionFailedEntryPoint entryPoint = (ConnectionFailedEntryPoint) this.generatedComponent();
            ConnectConnectionFailedFragment fragment = (ConnectConnectionFailedFragment) this;
            entryPoint.injectConnectConnectionFailedFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context means views inflated by this fragment see the Hilt-aware
        // context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final  Object generatedComponent() {
        // Double-checked locking: the unlocked read avoids locking once the manager exists, and
        // the second read under componentLock keeps two threads from creating two managers.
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
        // Before any attach both values are null and null is returned; once a wrapper exists it is
        // returned even if the host context has gone.
        if (super.getContext() == null && this.contextWrapper == null) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so this fragment's ViewModels can be supplied by
        // Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
