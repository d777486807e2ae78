/*
 * Supplies, on each call, the host activity's default view-model creation extras, so a view-model
 * lazy built in a fragment can create an activity-scoped model; requireActivity fails if the
 * fragment is detached.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityExtrasSupplier extends Lambda implements Function0 {
   public final Fragment fragment;

   public ActivityExtrasSupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
   }
}
