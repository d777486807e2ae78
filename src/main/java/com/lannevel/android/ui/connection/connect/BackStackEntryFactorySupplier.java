/*
 * Builds a Hilt view-model factory for a navigation back stack entry, pairing the fragment's
 * activity with the entry taken from a lazy. The lazy is read only when invoke runs, so the entry
 * lookup waits until the view model is first requested.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.hilt.navigation.HiltViewModelFactory;

public final class BackStackEntryFactorySupplier extends Lambda implements Function0 {
   public final Fragment fragment;
   /**
    * The fragment hands this same lazy to the store and extras suppliers, so all three use one
    * resolved entry.
    */
   public final Lazy backStackEntryLazy;

   public BackStackEntryFactorySupplier(Fragment fragment, Lazy backStackEntryLazy) {
      super(0);
      this.fragment = fragment;
      this.backStackEntryLazy = backStackEntryLazy;
   }

   @Override
   public final Object invoke() {
      FragmentActivity activity = this.fragment.requireActivity();
      NavBackStackEntry backStackEntry = (NavBackStackEntry) this.backStackEntryLazy.getValue();
      return HiltViewModelFactory.create(activity, backStackEntry);
   }
}
