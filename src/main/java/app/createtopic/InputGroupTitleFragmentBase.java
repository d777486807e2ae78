/*
 * Base for the group-title input fragment that ties it to Dagger Hilt via
 * InputGroupTitleEntryPoint. A single FragmentContextWrapper, created on first need from
 * super.I(), is returned from I() and used for inflation in h0, while i() lazily creates one
 * FragmentComponentManager under double-checked locking. b0 and a0 share the injected flag, so
 * injectInputGroupTitleFragment runs once per instance no matter which is called first or how
 * often.
 */
package app.createtopic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.create.topic.InputGroupTitleFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import base.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class InputGroupTitleFragmentBase extends BaseFragment implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();
  public boolean injected = false;

  public InputGroupTitleFragmentBase() {}

  public InputGroupTitleFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Called from I(), b0 and a0; only the first call that finds the field null creates the wrapper,
   * so all three see the same instance.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.I();
      contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @Override
  public final Context I() {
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
      InputGroupTitleEntryPoint injector =
          ((InputGroupTitleEntryPoint) i());
      InputGroupTitleFragment fragment = (InputGroupTitleFragment) this;
      injector.injectInputGroupTitleFragment();
    }
  }

  @Override
  public final void a0(Activity activity) {
    // O is set to true before the context check, so it stays set even if checkState then throws.
    this.O = true;
    FragmentContextWrapper wrapper = contextWrapper;
    // Guards against attaching again to a different Activity: a null wrapper, as on the first
    // attach, passes, and an existing one must find this same Activity.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      InputGroupTitleEntryPoint injector =
          ((InputGroupTitleEntryPoint) i());
      InputGroupTitleFragment fragment = (InputGroupTitleFragment) this;
      injector.injectInputGroupTitleFragment();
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
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    // Every call returns the component from the same manager.
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory l() {
    // Hilt's fragment factory wraps the factory from super.l().
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.l());
  }
}
