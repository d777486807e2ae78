/*
 * Supplies the ViewModelStore of a navigation back-stack entry, resolving that entry through the
 * shared Lazy on first use, so the view model lives as long as the entry rather than the fragment.
 */
package com.lannevel.android.ui.connection.create.invitation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;

public final class BackStackStoreProvider extends Lambda implements Function0 {
   public final Lazy $backStackEntry$delegate;

   @Override
   public final Object invoke() {
      // getValue runs the entry lookup only once; later calls reuse the same entry.
      NavBackStackEntry entry = (NavBackStackEntry)this.$backStackEntry$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
      Object store = entry.getViewModelStore();
      Intrinsics.checkNotNullExpressionValue(store, "backStackEntry.viewModelStore");
      return store;
   }

   public BackStackStoreProvider(Lazy backStackEntry) {
      super(0);
      this.$backStackEntry$delegate = backStackEntry;
   }
}
