package app.message;

import android.content.DialogInterface;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageFragment;

/**
 * Dismissing the dialog navigates to the main container, matching ActionClickListener kind 0, so
 * every way of closing it lands on the same screen.
 */
public final class DismissNavigationListener implements DialogInterface.OnDismissListener {

   public final MessageFragment fragment;

   public DismissNavigationListener(MessageFragment messageFragment) {
      this.fragment = messageFragment;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      MessageFragment messageFragment = this.fragment;
      lj.g_2<Object>[] properties = MessageFragment.delegatedProperties;
      sg.h_2.q(messageFragment, "this$0");
      dialogInterface.dismiss();
      cg.f_2.c(messageFragment).k(R.id.mainContainerFragment, null, new d2.b0_2(false, false, R.id.mainContainerFragment, true, false, -1, -1, -1, -1));
   }
}
