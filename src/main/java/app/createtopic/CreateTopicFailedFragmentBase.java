/*
 * Base for the failed-create-topic fragment that wires it into Dagger Hilt: it wraps the
 * fragment's context, lazily builds one FragmentComponentManager, and injects the fragment once
 * from either b0 or a0, whichever runs first. Both paths share the injected flag and the
 * contextWrapper field, so a later call neither injects again nor replaces the wrapper. h0 and l()
 * pass the same component-aware context and a Hilt view model factory on to inflation and view
 * model lookup.
 */
package app.createtopic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.create.topic.CreateTopicFailedFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import base.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class CreateTopicFailedFragmentBase extends BaseFragment implements GeneratedComponentManager {
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  /**
   * Volatile so a manager built inside the synchronized block in i() is seen by other threads
   * without taking the lock.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();
  public boolean injected = false;

  public CreateTopicFailedFragmentBase() {}

  public CreateTopicFailedFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.I();
      contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @Override
  public final Context I() {
    // Returns null only while both super.I() and the wrapper are null; once a wrapper exists it is
    // returned even if super.I() later gives null.
    if (super.I() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void b0(Context context) {
    super.b0(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      CreateTopicFailedFragment_GeneratedInjector injector =
          ((CreateTopicFailedFragment_GeneratedInjector) i());
      CreateTopicFailedFragment fragment = (CreateTopicFailedFragment) this;
      injector.injectCreateTopicFailedFragment();
    }
  }

  @Override
  public final void a0(Activity activity) {
    this.O = true;
    ViewComponentManager.FragmentContextWrapper wrapper = contextWrapper;
    // If a wrapper already exists, it must resolve to the same Activity passed here, otherwise
    // checkState fails with the given message.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      CreateTopicFailedFragment_GeneratedInjector injector =
          ((CreateTopicFailedFragment_GeneratedInjector) i());
      CreateTopicFailedFragment fragment = (CreateTopicFailedFragment) this;
      injector.injectCreateTopicFailedFragment();
    }
  }

  @Override
  public final LayoutInflater h0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.h0(savedInstanceState);
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object i() {
    if (componentManager == null) {
      synchronized (lock) {
        // The second null check inside the lock keeps two racing threads from each creating a
        // manager.
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory l() {
    // The factory from super.l() is passed in as the delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.l());
  }
}
