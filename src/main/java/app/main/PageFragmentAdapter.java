package app.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PageFragmentAdapter extends FragmentStateAdapter {

    /**
     * Page order is insertion order, and pages are only ever appended.
     */
    public ArrayList<Fragment> fragments;

    public PageFragmentAdapter(Fragment fragment) {
        super(fragment);
        fragments = new ArrayList<>();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
    }

    public final void addFragment(Fragment fragment) {
        fragments.add(fragment);
        // notifies the adapter that one page was inserted at the end
        notifyItemRangeInserted((fragments.size() - 1), 1);
    }

    /**
     * The page count is the list size, so the list should change only through addFragment.
     */
    public final int d() {
        return fragments.size();
    }

    @Override
    public int getItemCount() {
        return d();
    }

    /**
     * The page at the position, in the order the pages were added.
     */
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }
}
