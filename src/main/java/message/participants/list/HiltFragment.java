/*
 * Fragment base that lazily wraps its context for Hilt, builds one generated component on demand,
 * and injects into itself once when first attached. Both attach overrides make sure the wrapper
 * exists before they read the component, and a shared flag stops the second attach path from
 * injecting again. The inflater and view-model factory overrides go through the same Hilt
 * managers. A state check rejects attaching to a different activity than the wrapper was made for.
 */
package message.participants.list;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import com.lannevel.android.ui.message.participants.ParticipantsFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment() {
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }


    /**
     * The wrapper is created at most once; later calls keep the first wrapper even if the base
     * context changes.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.I(), this);
        }
    }

    @Override
    public final Context I() {
        // With neither a base context nor an earlier wrapper there is nothing to wrap, so null is
        // returned; once a wrapper exists it keeps being returned even if the base context later
        // becomes null.
        if (super.I() == null && contextWrapper == null) {
            return null;
        } else {
            ensureContextWrapper();
            return contextWrapper;
        }
    }

    @Override
    public final void a0(Activity activity) {
        super.a0(activity);
        ViewComponentManager.FragmentContextWrapper currentWrapper = contextWrapper;
        // Throws IllegalStateException when an earlier wrapper belongs to a different activity,
        // because the existing wrapper stays tied to the first one.
        Preconditions.checkState(
                currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContextWrapper();
        // The flag is set before injecting, so a re-entrant or second attach call skips injection
        // and injection runs at most once per instance.
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) i();
            // Fails fast when this base is used by any other fragment.
            ParticipantsFragment fragment = (ParticipantsFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void b0(Context context) {
        super.b0(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            FragmentInjector injector = (FragmentInjector) i();
            // Fails fast when this base is used by any other fragment.
            ParticipantsFragment fragment = (ParticipantsFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater h0(Bundle bundle) {
        // Builds the inflater from a Hilt context wrapper around the result of super, rather than
        // returning that result directly.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.h0(bundle), this));
    }

    @Override
    public final Object i() {
        // Double-checked locking on a volatile field means only one FragmentComponentManager is
        // built under concurrent calls.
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
    public final ViewModelProvider.Factory l() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.l());
    }
}
