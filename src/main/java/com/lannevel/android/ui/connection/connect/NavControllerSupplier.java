/*
 * Looks up the back stack entry of the navigateConnectConnection destination through this
 * fragment's nav controller; getBackStackEntry throws if that destination is not on the back
 * stack, so scoped view models need it there.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavControllerSupplier extends Lambda implements Function0 {
   public final Fragment fragment;

   public NavControllerSupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return NavHostFragment.findNavController(this.fragment).getBackStackEntry(com.lannevel.android.R.id.navigateConnectConnection);
   }
}
