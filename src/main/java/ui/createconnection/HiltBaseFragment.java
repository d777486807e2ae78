/*
 * Hilt injection base for the completed step of the create-connection flow. It lazily creates a
 * single FragmentComponentManager, wraps the fragment's context and layout inflater so Hilt's
 * component can be reached from them, injects once through CreateConnectionCompleteEntryPoint on
 * the first attach, and supplies Hilt's view-model factory. Its navigateBack pops the whole
 * create-connection graph.
 */
package ui.createconnection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built from the host context on the first attach or getContext call, and reused after that.
     */
    public FragmentContextWrapper contextWrapper;

    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Makes injection happen once, even if both attach callbacks run or attach repeats.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked recheck stops two threads from each creating one.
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
    public final void a0(Activity activity) {
        O = true;
        FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A fragment retained into a new activity would keep a wrapper of the old one; that case
        // fails here with an IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            CreateConnectionCompleteEntryPoint entryPoint = (CreateConnectionCompleteEntryPoint) generatedComponent();
            // The cast means only CreateConnectionCompleteFragment may extend this class; any
            // other subclass fails here on attach.
            CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) this;
            entryPoint.injectCreateConnectionCompleteFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext is set before the wrapper is built
        // from it.
        super.onAttach(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            CreateConnectionCompleteEntryPoint entryPoint = (CreateConnectionCompleteEntryPoint) generatedComponent();
            CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) this;
            entryPoint.injectCreateConnectionCompleteFragment();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only while the fragment is detached and no wrapper exists yet; once built,
        // the wrapper is returned even after detach.
        if (super.getContext() == null && contextWrapper == null) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wrapping the inflater's context gives views inflated for this fragment a context from
        // which Hilt can reach the fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the default one, so Hilt view models can be created while
        // other view models still come from the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Close and back leave the create-connection flow, as on the flow's other screens
     * (CreateConnectionBaseFragment): one step back is the creating screen, which shows the
     * finished code again.
     */
    @Override
    public void navigateBack() {
        // Popping inclusively removes navigationCreateConnection itself along with every screen
        // inside it.
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
                .popBackStack(com.lannevel.android.R.id.navigationCreateConnection, true);
    }
}
