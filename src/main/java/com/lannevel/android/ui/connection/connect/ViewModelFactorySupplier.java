/*
 * Supplies the host activity's default ViewModelProvider.Factory, which together with the activity
 * store and extras suppliers gives activity-scoped view models; it is read each time invoke runs.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda implements Function0 {
   public final Fragment fragment;

   public ViewModelFactorySupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
      return factory;
   }
}
