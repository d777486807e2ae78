package app.message;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lannevel.android.ui.message.MessageImageFragment;

public final class ViewerPageChangeCallback extends ViewPager2.e_2 {

   public final MessageImageFragment fragment;

   public ViewerPageChangeCallback(MessageImageFragment messageImageFragment) {
      this.fragment = messageImageFragment;
   }

   @Override
   public final void c(int position) {
   }

   @Override
   public final void a(int state) {
      // 1 is ViewPager2's dragging state, so the rebinding runs once as the user starts a swipe.
      if(state == 1) {
         MessageImageFragment messageImageFragment = this.fragment;
         lj.g_2<Object>[] properties = MessageImageFragment.delegatedProperties;
         int selectedIndex = messageImageFragment.getBinding().viewPager.getCurrentItem();
         RecyclerView.e_2 adapter = this.fragment.viewPagerAdapter;
         // viewPagerAdapter is reread before each call, and each read throws if it is still unset.
         if(adapter == null) {
            sg.h_2.c0("viewPagerAdapter");
            throw null;
         } else {
            // Touches the next, previous and current positions. On the first page the previous
            // index is -1; on the last page the next index is one past the end.
            adapter.g(selectedIndex + 1);
            RecyclerView.e_2 adapter2 = this.fragment.viewPagerAdapter;
            if(adapter2 == null) {
               sg.h_2.c0("viewPagerAdapter");
               throw null;
            } else {
               adapter2.g(selectedIndex - 1);
               RecyclerView.e_2 adapter3 = this.fragment.viewPagerAdapter;
               if(adapter3 == null) {
                  sg.h_2.c0("viewPagerAdapter");
                  throw null;
               } else {
                  adapter3.g(selectedIndex);
               }
            }
         }
      }
   }
}
