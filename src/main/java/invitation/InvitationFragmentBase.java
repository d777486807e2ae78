/*
 * Hilt plumbing for a fragment. A lazily built FragmentComponentManager supplies the component,
 * and the context and layout inflater the fragment hands out are wrapped by
 * FragmentComponentManager so that Hilt lookups resolve to this fragment. onAttach creates the
 * wrapper and getContext reuses it, so subclasses only implement observeCreation.
 */
package invitation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base of the screen that creates a group invitation while an animation plays. It is the screen's
 * Hilt layer (context wrapper and Hilt's view model factory; the screen has nothing injected) and
 * starts observeCreation once the view exists. Back press is ignored while the invitation is
 * created.
 */
public abstract class InvitationFragmentBase extends BaseFragment implements GeneratedComponentManager {
    /**
     * Built once from the attach context and never reset by this class, which is why
     * onAttach(Activity) checks that it still belongs to the same activity.
     */
    public ContextWrapper contextWrapper;
    /**
     * volatile so that the double-checked locking in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public InvitationFragmentBase() {
        super();
    }

    /**
     * Follows the creation request and moves on to the complete or failed screen.
     */
    public abstract void observeCreation();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the base fragment's view setup is done before observing starts.
        observeCreation();
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check keeps the common path lock-free, and the
        // second check inside the lock stops two threads from each creating a manager.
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
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached to a different activity than the one its wrapper was
        // built from, because the wrapper would still point at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
    }

    @Override
    public final Context getContext() {
        // Before the first attach there is no base context to wrap, so null is returned.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
        // Covers calls made before onAttach has run initContextWrapper, such as calls from inside
        // super.onAttach.
        initContextWrapper();
        return contextWrapper;
    }

    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so that views inflated for this fragment can reach its Hilt
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the default factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
