/*
 * Connects MessageFragment to Hilt. It wraps the host context so fragment-scoped bindings can be
 * resolved, builds the component manager lazily, and injects at most once per instance. Both
 * attach paths (a0 with an Activity and onAttach with a Context) call ensureContextWrapper and
 * then inject behind the injected flag, so whichever path runs first performs the injection.
 * getContext, onGetLayoutInflater and the default ViewModel factory all go through Hilt's
 * FragmentComponentManager or DefaultViewModelFactories.
 */
package app.message;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.message.MessageFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class BaseHiltFragment extends base.BaseFragment implements GeneratedComponentManager {
    /**
     * Created on first need and then reused. getContext returns this wrapper instead of the raw
     * host context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Declared volatile so the double-checked locking in generatedComponent publishes a fully
     * built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before inject runs, so a second attach through either path skips injection.
     */
    public boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public final void a0(Activity activity) {
        O = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on the first attach, when there is no wrapper yet, or when the existing wrapper
        // still resolves to the same Activity. Reattaching to a different Activity throws
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Both casts require the generated component to implement MessageFragmentInjector and
            // this instance to be a MessageFragment. If either does not hold, a ClassCastException
            // is thrown.
            MessageFragmentInjector injector = (MessageFragmentInjector) generatedComponent();
            MessageFragment fragment = (MessageFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the Hilt-aware wrapped context rather than
        // the plain one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The unsynchronized check skips the lock once the manager exists,
        // and the second check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public BaseHiltFragment() {
    }

    public BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Context getContext() {
        // Returns null only while neither a host context nor a wrapper exists, that is, before the
        // first attach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            MessageFragmentInjector injector = (MessageFragmentInjector) generatedComponent();
            MessageFragment fragment = (MessageFragment) this;
            injector.inject();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt-provided ViewModels are built by Hilt, and all other
        // ViewModels fall back to the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
