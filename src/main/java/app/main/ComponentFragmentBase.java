package app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j0_2;

import com.lannevel.android.ui.main.MainContainerFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.base.BaseFragment;

public abstract class ComponentFragmentBase extends BaseFragment implements gh.b_2 {

    /**
     * Created lazily on the first attach or context request, then reused.
     */
    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public ComponentFragmentBase() {
        super();
    }

    public ComponentFragmentBase(int i) {
        super(i);
    }

    /**
     * Only the first call builds a wrapper; later calls keep it.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.I();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
        }
    }

    @Override
    public final void a0(Activity activity) {
        this.O = true;
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A second attach must be to the same activity the wrapper was built for; a different one
        // fails with this message.
        e2.a_2.r(contextWrapper == null || dagger.hilt.android.internal.managers.f_2
                .b(contextWrapper) == activity, "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both attach overloads can run, and the flag ensures injection happens only once.
        if (!this.injected) {
            this.injected = true;
            MainContainerFragmentInjector injector = (MainContainerFragmentInjector) i();
            MainContainerFragment fragment = (MainContainerFragment) this;
            injector.injectMainContainerFragment();
        }
    }

    @Override
    public final void b0(Context context) {
        super.b0(context);
        ensureContextWrapper();
        // Same once-only injection guard as the Activity overload.
        if (!this.injected) {
            this.injected = true;
            MainContainerFragmentInjector injector = (MainContainerFragmentInjector) i();
            MainContainerFragment fragment = (MainContainerFragment) this;
            injector.injectMainContainerFragment();
        }
    }

    @Override
    public final LayoutInflater h0(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.h0(savedInstanceState);
        // Views inflated by this fragment receive a fragment-aware context wrapping the inflater.
        return LayoutInflater
                .from(new ViewComponentManager$FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object i() {
        // Same double-checked creation as the activity base, so only one manager is ever built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.i();
    }

    @Override
    public final Context I() {
        // Returns null before attach rather than building a wrapper around no context.
        if (super.I() == null && contextWrapper == null) return null;
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final j0_2.b_2 l() {
        return eh.a_2.b(this, super.l());
    }
}
