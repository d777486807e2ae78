/*
 * Supplies the ViewModelStore of a navigation back stack entry, so a view model fetched with it
 * lives as long as that entry and is shared by every fragment resolving it.
 */
package com.lannevel.android.ui.connection.connect;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackStackEntryStoreSupplier extends Lambda implements Function0 {
   public final Lazy backStackEntryLazy;

   public BackStackEntryStoreSupplier(Lazy backStackEntryLazy) {
      super(0);
      this.backStackEntryLazy = backStackEntryLazy;
   }

   @Override
   public final Object invoke() {
      // The lazy yields the entry on first read; the two strings are passed along to
      // NavBackStackStores.viewModelStoreOf.
      return NavBackStackStores.viewModelStoreOf((NavBackStackEntry) this.backStackEntryLazy.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
   }
}
