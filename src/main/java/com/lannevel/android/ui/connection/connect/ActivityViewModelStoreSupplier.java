/*
 * Supplies the host activity's ViewModelStore on demand, so view models looked up through it are
 * shared by every fragment of that activity instead of belonging to one fragment.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreSupplier extends Lambda implements Function0 {
   public final Fragment fragment;

   public ActivityViewModelStoreSupplier(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
      return store;
   }
}
