package app.message;

import android.content.DialogInterface;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;

/**
 * Kind 0 treats target as a MessageFragment: it dismisses the dialog and navigates to the main
 * container. Any other kind treats target as the scanner and calls d() on it.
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
         lj.g_2<Object>[] properties = MessageFragment.delegatedProperties;
         sg.h_2.q(messageFragment, "this$0");
         dialogInterface.dismiss();
         // Same navigation as DismissNavigationListener, so both ways out of the dialog end on the
         // main container.
         cg.f_2.c(messageFragment).k(R.id.mainContainerFragment, null, new d2.b0_2(false, false, R.id.mainContainerFragment, true, false, -1, -1, -1, -1));
         return;
      }
      default: {
         com.journeyapps.barcodescanner.b_2 scanner = (com.journeyapps.barcodescanner.b_2)this.target;
         int value = com.journeyapps.barcodescanner.b_2.o;
         scanner.d();
         return;
      }
      }
   }
}
