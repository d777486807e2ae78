/*
 * Hilt-style base for the invitation-failed fragment. It wraps the host context for the fragment
 * and its inflated views and builds the FragmentComponentManager lazily under a lock. Through the
 * injected flag, it calls InvitationFailedComponent's inject method only on the first attach.
 * Every context-facing path (getContext, both onAttach overloads, onGetLayoutInflater) uses the
 * same wrapper, and the default ViewModel factory is wrapped for Hilt.
 */
package app.invitation;

import com.lannevel.android.ui.connection.create.invitation.CreateInvitationFailedFragment;

import base.BaseFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InvitationFailedFragmentBase extends BaseFragment implements GeneratedComponentManager {
  /**
   * Built once from the raw host context and kept afterwards, including after the fragment
   * detaches.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Ensures a single inject call even if both onAttach overloads run for one attach.
   */
  public boolean injected;

  public final Object lock = new Object();

  /**
   * Volatile so the manager created under the lock is visible, fully built, to any thread.
   */
  public volatile FragmentComponentManager componentManager;

  public InvitationFailedFragmentBase() {
    super();
    injected = false;
  }

  public InvitationFailedFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
    injected = false;
  }

  private void ensureContextWrapper() {
        if (contextWrapper == null) {
      // Wraps super.getContext(), the unwrapped host context, only if no wrapper exists yet.
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public final android.content.Context getContext() {
    // Null is returned only before any attach has produced a wrapper; after that the wrapper is
    // returned.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @java.lang.Override
  public final void onAttach(android.app.Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper contextWrapper = this.contextWrapper;
    // Throws IllegalStateException if this fragment is attached to a different activity than the
    // one its wrapper was built for.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Requires the generated component to implement InvitationFailedComponent; any other type
      // makes the cast fail.
      InvitationFailedComponent component = (InvitationFailedComponent) generatedComponent();
      CreateInvitationFailedFragment fragment = (CreateInvitationFailedFragment) this;
      component.injectCreateInvitationFailedFragment();
    }
  }

  @Override
  public final void onAttach(android.content.Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      InvitationFailedComponent component = (InvitationFailedComponent) generatedComponent();
      CreateInvitationFailedFragment fragment = (CreateInvitationFailedFragment) this;
      component.injectCreateInvitationFailedFragment();
    }
  }

  @java.lang.Override
  public final android.view.LayoutInflater onGetLayoutInflater(android.os.Bundle savedInstanceState) {
    android.view.LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see a context wrapped around this fragment.
    return android.view.LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @java.lang.Override
  public final Object generatedComponent() {
    // Double-checked: a lock-free fast path once created, and a re-check under the lock so only
    // one manager is made.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @java.lang.Override
  public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory receives the inherited default as its fallback.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
