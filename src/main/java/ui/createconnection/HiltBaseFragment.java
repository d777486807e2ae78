package ui.createconnection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j0_2;

import com.lannevel.android.ui.connection.create.connection.CreateConnectionCompleteFragment;

import base.BaseFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;
import dagger.hilt.android.internal.managers.f_2;

/**
 * Hilt fragment base. It builds its component manager lazily, wraps its context, and injects once
 * as CreateConnectionCompleteFragment.
 */
public abstract class HiltBaseFragment extends BaseFragment implements gh.b_2 {

    public ViewComponentManager$FragmentContextWrapper contextWrapper;

    public volatile f_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object i() {
        // Double-checked locking. The volatile field plus the second check under componentLock
        // make sure only one manager is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new f_2(this);
                }
            }
        }
        return componentManager.i();
    }

    @Override
    public final void a0(Activity activity) {
        O = true;
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to the same activity, so a retained
        // fragment that moves to a new activity fails here.
        e2.a_2.r(contextWrapper == null || f_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The injected flag makes injection run once, even though both attach paths reach this
        // code.
        if (!injected) {
            injected = true;
            CreateConnectionCompleteEntryPoint entryPoint = (CreateConnectionCompleteEntryPoint) i();
            // Any subclass other than CreateConnectionCompleteFragment throws ClassCastException
            // here.
            CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) this;
            entryPoint.injectCreateConnectionCompleteFragment();
        }
    }

    @Override
    public final void b0(Context context) {
        super.b0(context);
        initContextWrapper();

        if (!injected) {
            injected = true;
            CreateConnectionCompleteEntryPoint entryPoint = (CreateConnectionCompleteEntryPoint) i();
            CreateConnectionCompleteFragment fragment = (CreateConnectionCompleteFragment) this;
            entryPoint.injectCreateConnectionCompleteFragment();
        }
    }

    @Override
    public final Context I() {
        // Returns null only when there is neither a host context nor a wrapper built earlier.
        // Otherwise the wrapper is built if needed and returned.
        if (super.I() == null && contextWrapper == null) {
            return null;
        } else {
            initContextWrapper();
            return contextWrapper;
        }
    }

    public final void initContextWrapper() {
        // The wrapper is built once around super.I(), not this I(), which would return the wrapper
        // itself.
        if (contextWrapper == null) {
            Context context = super.I();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
        }
    }

    @Override
    public final LayoutInflater h0(Bundle bundle) {
        final LayoutInflater inflater = super.h0(bundle);
        // Views inflated through this inflater see the fragment's wrapped context. A new wrapper
        // is made on each call.
        return LayoutInflater.from(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final j0_2.b_2 l() {
        return eh.a_2.b(this, super.l());
    }
}
