package app.media.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j0_2;

import base.BaseFragment;
import components.ComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import factories.ViewModelFactories;
import preconditions.Logger2;

/** Hilt base of {@link MediaDetailFragment} that injects it when attached. */
public abstract class HiltFragmentBase extends BaseFragment implements ComponentManager {
  /**
   * Created lazily under componentLock with double-checked locking. It is volatile so other
   * threads see a fully built instance.
   */
  public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
  public final Object componentLock = new Object();
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  /**
   * Prevents a second injection, since both attach callbacks below can reach the inject call.
   */
  public boolean injected = false;

  @Override
  public final void a0(Activity activity) {
    O = true;
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // If a retained fragment were reattached to a different activity, its wrapper would stay bound
    // to the old one, so this fails fast instead.
    Logger2.checkState(
        contextWrapper == null || dagger.hilt.android.internal.managers.f_2.b(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    if (!this.injected) {
      this.injected = true;
      ((MediaDetailInjector) i()).inject((MediaDetailFragment) this);
    }
  }

  @Override
  public final LayoutInflater h0(Bundle bundle) {
    LayoutInflater inflater = super.h0(bundle);
    // Views inflated through this inflater get a context wrapper tied to this fragment.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public final Object i() {
    if(this.componentManager == null) {
      synchronized(this.componentLock) {
        if(this.componentManager == null) {
          this.componentManager = new dagger.hilt.android.internal.managers.f_2(this);
        }
      }
    }

    return this.componentManager.i();
  }

  @Override
  public final Context I() {
    // With no base context and no wrapper yet, null is returned rather than a wrapper around null.
    if (super.I() == null && this.contextWrapper == null) {
      return null;
    }
    this.ensureContextWrapper();
    return this.contextWrapper;
  }

  public final void ensureContextWrapper() {
    if(this.contextWrapper == null) {
      // The wrapper is built once from the base context and reused after that.
      this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.I(), this);
    }
  }

  @Override
  public final void b0(Context context) {
    super.b0(context);
    this.ensureContextWrapper();
    if (!this.injected) {
      this.injected = true;
      ((MediaDetailInjector) i()).inject((MediaDetailFragment) this);
    }
  }

  @Override
  public final j0_2.b_2 l() {
    return ViewModelFactories.forFragment(this, super.l());
  }
}
