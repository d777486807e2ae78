/*
 * Base for the create-topic fragment that connects it to Dagger Hilt through
 * CreateTopicEntryPoint. The context returned by I() is replaced by a FragmentContextWrapper built
 * once from super.I(); b0 and a0 each ensure that wrapper, then the first of them to run casts the
 * component from i() to CreateTopicEntryPoint and calls injectCreateTopicFragment, guarded by the
 * injected flag.
 */
package app.createtopic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lannevel.android.ui.connection.create.topic.CreateTopicFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import base.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

public abstract class CreateTopicFragmentBase extends BaseFragment implements GeneratedComponentManager {
  public FragmentContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object lock = new Object();
  /**
   * Set before injection starts, so a second attach path, or a re-entrant call during injection,
   * skips it.
   */
  public boolean injected = false;

  public CreateTopicFragmentBase() {}

  public CreateTopicFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      Context context = super.I();
      contextWrapper = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
    }
  }

  @Override
  public final Context I() {
    // Null comes back only when super.I() is null and no wrapper was ever built; otherwise the
    // cached wrapper is returned.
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
      // The cast requires the component built by the FragmentComponentManager to implement
      // CreateTopicEntryPoint, otherwise it throws ClassCastException.
      CreateTopicEntryPoint injector =
          ((CreateTopicEntryPoint) i());
      CreateTopicFragment fragment = (CreateTopicFragment) this;
      injector.injectCreateTopicFragment();
    }
  }

  @Override
  public final void a0(Activity activity) {
    this.O = true;
    FragmentContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      CreateTopicEntryPoint injector =
          ((CreateTopicEntryPoint) i());
      CreateTopicFragment fragment = (CreateTopicFragment) this;
      injector.injectCreateTopicFragment();
    }
  }

  @Override
  public final LayoutInflater h0(Bundle savedInstanceState) {
    LayoutInflater inflater = super.h0(savedInstanceState);
    // Inflaters built here use a context wrapper tied to this fragment rather than the plain
    // inflater from super.h0.
    return LayoutInflater.from(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object i() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          // Created at most once; later calls reuse it and return its generatedComponent().
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory l() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.l());
  }
}
