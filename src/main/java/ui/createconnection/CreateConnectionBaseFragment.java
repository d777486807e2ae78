package ui.createconnection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionConnectedFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionFailedFragment;
import com.lannevel.android.ui.connection.create.connection.CreateConnectionFragment;

import base.BaseFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.failure.FailedFragment;

/**
 * Base of the screens of the create-connection flow (navigationCreateConnection). It is their Hilt
 * layer: it wraps the context, injects the screen once on first attach and hands out Hilt's view
 * model factory. Back press and navigateBack leave the flow by default.
 */
public abstract class CreateConnectionBaseFragment extends BaseFragment
        implements GeneratedComponentManager, FailedFragment {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CreateConnectionBaseFragment() {
        super();
    }

    public CreateConnectionBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Back press of the screen (BaseFragment.handleBackPress); true when it was handled.
     */
    @Override
    public boolean onBackPressed0() {
        navigateBack();
        return true;
    }

    /**
     * Leaves the create-connection flow for the screen it was started from.
     */
    @Override
    public void navigateBack() {
        NavHostFragment.findNavController(this).popBackStack(R.id.navigationCreateConnection, true);
    }

    @Override
    public void retry() {
        navigateBack();
    }

    @Override
    public final Object generatedComponent() {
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
        // A fragment kept across activities would keep a wrapper of the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    private void inject() {
        // Both attach overloads run for one attach; the flag keeps it to one injection.
        if (injected) {
            return;
        }
        injected = true;
        Object component = generatedComponent();
        if (this instanceof CreateConnectionFragment) {
            ((CreateConnectionEntryPoint) component).injectCreateConnectionFragment();
        } else if (this instanceof CreateConnectionConnectedFragment) {
            ((CreateConnectionConnectedEntryPoint) component).injectCreateConnectionConnectedFragment();
        } else if (this instanceof CreateConnectionFailedFragment) {
            ((CreateConnectionFailedEntryPoint) component).injectCreateConnectionFailedFragment();
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        }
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
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
