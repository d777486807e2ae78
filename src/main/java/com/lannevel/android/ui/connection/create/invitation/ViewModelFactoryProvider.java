/*
 * Builds the Hilt view-model factory for the invitation screen from the host activity and the
 * back-stack entry held in the shared Lazy, so the created view model's SavedStateHandle is built
 * for that same entry the store comes from.
 */
package com.lannevel.android.ui.connection.create.invitation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;

import androidx.hilt.navigation.HiltViewModelFactory;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
   public final Fragment $this_lazyNavGraphViewModels;
   public final Lazy $backStackEntry$delegate;

   public ViewModelFactoryProvider(Fragment fragment, Lazy backStackEntry) {
      super(0);
      this.$this_lazyNavGraphViewModels = fragment;
      this.$backStackEntry$delegate = backStackEntry;
   }

   @Override
   public final Object invoke() {
      // requireActivity throws IllegalStateException if the fragment is not attached when the
      // factory is first needed.
      FragmentActivity activity = this.$this_lazyNavGraphViewModels.requireActivity();
      NavBackStackEntry entry = (NavBackStackEntry)this.$backStackEntry$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
      return HiltViewModelFactory.create(activity, entry);
   }
}
