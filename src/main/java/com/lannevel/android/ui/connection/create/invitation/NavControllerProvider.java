/*
 * Finds this fragment's NavController and returns the back-stack entry for
 * navigationCreateInvitation; it runs inside a Lazy, so the lookup happens on first use, and
 * getBackStackEntry throws IllegalArgumentException if that destination is not on the back stack.
 */
package com.lannevel.android.ui.connection.create.invitation;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Lambda;

public final class NavControllerProvider extends Lambda implements Function0 {
   public final Fragment $this_lazyNavGraphViewModels;

   public NavControllerProvider(Fragment fragment) {
      super(0);
      this.$this_lazyNavGraphViewModels = fragment;
   }

   @Override
   public final Object invoke() {
      return NavHostFragment.findNavController(this.$this_lazyNavGraphViewModels).getBackStackEntry(com.lannevel.android.R.id.navigationCreateInvitation);
   }
}
