/*
 * Page listener for the image viewer. When the user starts dragging, it asks the pager adapter to
 * rebind the current page and both neighbours; page selection itself does nothing.
 */
package app.message;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lannevel.android.ui.message.MessageImageFragment;

public final class ViewerPageChangeCallback extends ViewPager2.OnPageChangeCallback {

   public final MessageImageFragment fragment;

   public ViewerPageChangeCallback(MessageImageFragment messageImageFragment) {
      this.fragment = messageImageFragment;
   }

   @Override
   public final void onPageSelected(int position) {
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      // State 1 is ViewPager2.SCROLL_STATE_DRAGGING, so idle and settling changes are ignored.
      if(state == 1) {
         MessageImageFragment messageImageFragment = this.fragment;
         kotlin.reflect.KProperty<Object>[] properties = MessageImageFragment.bindingProperties;
         int selectedIndex = messageImageFragment.getBinding().viewPager.getCurrentItem();
         RecyclerView.Adapter adapter = this.fragment.viewPagerAdapter;
         // The adapter is a late-initialised property of the fragment; reading it before it is set
         // throws UninitializedPropertyAccessException instead of continuing with null.
         if(adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
            throw null;
         } else {
            // Example: with page 3 current, items 4, 2 and 3 are marked changed in that order.
            adapter.notifyItemChanged(selectedIndex + 1);
            RecyclerView.Adapter adapter2 = this.fragment.viewPagerAdapter;
            if(adapter2 == null) {
               kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
               throw null;
            } else {
               adapter2.notifyItemChanged(selectedIndex - 1);
               RecyclerView.Adapter adapter3 = this.fragment.viewPagerAdapter;
               if(adapter3 == null) {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewPagerAdapter");
                  throw null;
               } else {
                  adapter3.notifyItemChanged(selectedIndex);
               }
            }
         }
      }
   }
}
