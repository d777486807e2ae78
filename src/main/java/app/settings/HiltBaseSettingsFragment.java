package app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import checks.Preconditions;

import com.lannevel.android.ui.settings.SettingsFragment;

import components.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import factories.DefaultViewModelFactories;

/**
 * Same lazy component and one-time injection as HiltBaseFragment, built on BaseFragment and
 * injecting through SettingsInjector.
 */
public abstract class HiltBaseSettingsFragment extends BaseFragment implements GeneratedComponentManager {
    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    // This is set to true after the fragment is injected.
    public boolean injected = false;

    public HiltBaseSettingsFragment() {}

    /**
     * contentLayoutId goes to BaseFragment unchanged.
     */
    public HiltBaseSettingsFragment(int contentLayoutId){
        super(contentLayoutId);
    }

    /**
     * Created once, so every I() call after the first returns the same wrapper.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(super.I(), this);
        }
    }

    /**
     * Injects this fragment the first time it is attached to an activity.
     */
    @Override
    public final void a0(@NonNull Activity activity) {
        O = true;
        // A second attach must come from the activity the wrapper already holds; otherwise this
        // check fails with the message below.
        Preconditions.r(
                contextWrapper == null || FragmentComponentManager.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Whichever of a0 and b0 runs first injects. The flag stops the other from injecting
        // again.
        if (!injected) {
            injected = true;
            SettingsInjector injector = (SettingsInjector) i();
            SettingsFragment fragment = (SettingsFragment) this;
            injector.inject();
        }
    }

    /**
     * Wraps the inflater's context so that views can be injected as well.
     */
    @Override
    @NonNull
    public final LayoutInflater h0(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.h0(savedInstanceState);
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    /**
     * @return The component managing the injection to this fragment
     */
    @Override
    public final Object i() {
        // componentManager is volatile, so the unlocked first check cannot see a partly built
        // manager; the second check stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.i();
    }

    /**
     * @return the wrapped context, or null while the fragment has no base context
     */
    @Override
    public final Context I() {
        // Once a wrapper exists, it is returned even if super.I() has gone null.
        if (super.I() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    /**
     * Injects this fragment the first time it is attached to a context.
     */
    @Override
    public final void b0(@NonNull Context context) {
        // The base attach must run first so that super.I() has a context when the wrapper is
        // built.
        super.b0(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            SettingsInjector injector = (SettingsInjector) i();
            SettingsFragment fragment = (SettingsFragment) this;
            injector.inject();
        }
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory l() {
        return DefaultViewModelFactories.b(this, super.l());
    }
}
