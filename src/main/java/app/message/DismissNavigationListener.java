/*
 * Dismiss handler that, whenever its dialog goes away by any route, closes it and moves the held
 * fragment's navigation to the main container, using the same navigation options as the kind 0
 * button handler in this package.
 */
package app.message;

import android.content.DialogInterface;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class DismissNavigationListener implements DialogInterface.OnDismissListener {

   public final MessageFragment fragment;

   public DismissNavigationListener(MessageFragment messageFragment) {
      this.fragment = messageFragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      MessageFragment messageFragment = this.fragment;
      KProperty<Object>[] properties = MessageFragment.delegatedProperties;
      // Throws if the fragment given to the constructor was null, before the dialog or navigation
      // is touched.
      Intrinsics.checkNotNullParameter(messageFragment, "this$0");
      dialogInterface.dismiss();
      NavHostFragment.findNavController(messageFragment).navigate(R.id.mainContainerFragment, null, new NavOptions(false, false, R.id.mainContainerFragment, true, false, -1, -1, -1, -1));
   }
}
