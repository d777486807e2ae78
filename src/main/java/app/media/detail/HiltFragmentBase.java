/*
 * Hilt base that wraps the fragment's context and layout inflater and injects the
 * MediaDetailFragment subclass through its generated component on first attach. The component
 * manager is built lazily under a lock and then reused. A context wrapper is created once and
 * shared by getContext and the injection path. Either onAttach overload may run first, and the
 * injected flag limits injection to a single call.
 */
package app.media.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

/** Hilt base of {@link MediaDetailFragment} that injects it when attached. */
public abstract class HiltFragmentBase extends BaseDialogFragment implements GeneratedComponentManager {
  /**
   * Volatile so that the double-checked creation in generatedComponent hands other threads a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public ViewComponentManager.FragmentContextWrapper contextWrapper;
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists for a different activity, the same instance was attached to a
    // second activity, and checkState throws.
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    if (!this.injected) {
      this.injected = true;
      ((MediaDetailInjector) generatedComponent()).inject((MediaDetailFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // Views inflated for this fragment get a context wrapped for it, not the plain one from the
    // superclass.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    if(this.componentManager == null) {
      synchronized(this.componentLock) {
        if(this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }

    return this.componentManager.generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Before attach both are null, so this returns null instead of building a wrapper around a
    // missing context.
    if (super.getContext() == null && this.contextWrapper == null) {
      return null;
    }
    this.ensureContextWrapper();
    return this.contextWrapper;
  }

  public final void ensureContextWrapper() {
    if(this.contextWrapper == null) {
      // Built from the superclass context; both onAttach overloads call this only after
      // super.onAttach has run.
      this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    if (!this.injected) {
      this.injected = true;
      ((MediaDetailInjector) generatedComponent()).inject((MediaDetailFragment) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so that view models for this fragment are created through
    // Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
