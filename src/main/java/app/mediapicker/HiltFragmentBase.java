/*
 * Gives a dialog fragment a Hilt-aware context and a lazily built component. The first onAttach,
 * through either overload, wraps the host context, and getContext and onGetLayoutInflater hand out
 * that wrapper. The attach path asks generatedComponent for the component once, tracked by the
 * injected flag.
 */
package app.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for a Hilt fragment: wraps the fragment's context and injects the
 * fragment the first time it is attached.
 */
public abstract class HiltFragmentBase extends BaseDialogFragment implements GeneratedComponentManager {

  /**
   * Null until the first onAttach or getContext with an attached host; after that it is kept and
   * returned.
   */
  public ViewComponentManager.FragmentContextWrapper contextWrapper;

  public final Object componentLock = new Object();

  /**
   * Volatile so the unlocked null check in generatedComponent sees a fully built manager published
   * by another thread.
   */
  public volatile FragmentComponentManager componentManager;

  /**
   * Set before the component call in both onAttach overloads, so when the framework calls both,
   * the block runs once.
   */
  public boolean injected = false;

  /**
   * Initializes the {@code contextWrapper} if it is not already initialized.
   */
  public final void initContextWrapper() {
    if (contextWrapper == null) {
      // Uses super.getContext() because the overridden getContext calls back into this method and
      // would recurse.
      ViewComponentManager.FragmentContextWrapper contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.contextWrapper = contextWrapper;
    }
  }

  /**
   * Returns the wrapped {@code Context}; null if the fragment has no context and no wrapper yet.
   */
  @Override
  public final Context getContext() {
    // With no host and no wrapper there is nothing to wrap, so null is returned rather than
    // wrapping a null context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      DismissListener dismissListener = (DismissListener) generatedComponent();
      AddMediaDialog addMediaDialog = (AddMediaDialog) this;
      dismissListener.onDismissed();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ViewComponentManager.FragmentContextWrapper viewComponentManager$FragmentContextWrapper = contextWrapper;
    // Throws IllegalStateException if the existing wrapper belongs to a different activity; the
    // first attach passes because the wrapper is still null.
    Preconditions.checkState(viewComponentManager$FragmentContextWrapper == null
        || FragmentComponentManager.findActivity(viewComponentManager$FragmentContextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    if (!injected) {
      injected = true;
      DismissListener dismissListener = (DismissListener) generatedComponent();
      AddMediaDialog addMediaDialog = (AddMediaDialog) this;
      dismissListener.onDismissed();
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get the fragment's component context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the outer check skips the lock once the manager exists, and the
    // inner one stops two threads that both saw null from each creating one.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
