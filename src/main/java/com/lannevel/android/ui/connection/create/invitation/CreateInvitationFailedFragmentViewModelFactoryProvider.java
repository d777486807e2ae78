/*
 * Builds the Hilt view model factory for the failure screen from the fragment's activity and the
 * navigationCreateInvitation back stack entry. It runs only on the first view model access, after
 * the fragment is attached, so both lookups succeed in that case.
 */
package com.lannevel.android.ui.connection.create.invitation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.hilt.navigation.HiltViewModelFactory;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class CreateInvitationFailedFragmentViewModelFactoryProvider extends Lambda implements Function0 {
   public final Fragment fragment;
   public final Lazy navEntry$delegate;

   @Override
   public final Object invoke() {
      // Throws if the fragment is not attached to an activity.
      FragmentActivity activity = this.fragment.requireActivity();
      NavBackStackEntry backStackEntry = (NavBackStackEntry)this.navEntry$delegate.getValue();
      // Fails fast if the lazy yields null.
      Intrinsics.checkNotNullExpressionValue(backStackEntry, "backStackEntry");
      return HiltViewModelFactory.create(activity, backStackEntry);
   }

   public CreateInvitationFailedFragmentViewModelFactoryProvider(Fragment fragment, Lazy navEntry) {
      super(0);
      this.fragment = fragment;
      this.navEntry$delegate = navEntry;
   }
}
