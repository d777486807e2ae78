/*
 * Dialog button handler whose behaviour is fixed by the kind given at construction. The pressed
 * button index is never read, and any kind other than 0 falls through the switch, so the click
 * does nothing.
 */
package app.message;

import android.content.DialogInterface;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Kind 0 treats target as a MessageFragment: it dismisses the dialog and navigates to the main
 * container.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

   public final int kind;
   public final Object target;

   public ActionClickListener(Object obj, int kind) {
      this.kind = kind;
      this.target = obj;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int which) {
      switch(this.kind) {
      case 0: {
         MessageFragment messageFragment = (MessageFragment)this.target;
         KProperty<Object>[] properties = MessageFragment.delegatedProperties;
         Intrinsics.checkNotNullParameter(messageFragment, "this$0");
         dialogInterface.dismiss();
         // The options pop the back stack up to and including the existing main container entry
         // before navigating to it, so a single fresh copy ends up on top. The -1 values leave all
         // four transitions unanimated.
         NavHostFragment.findNavController(messageFragment).navigate(R.id.mainContainerFragment, null, new NavOptions(false, false, R.id.mainContainerFragment, true, false, -1, -1, -1, -1));
         return;
      }
      }
   }
}
