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
        a.e((fragments.size() - 1), 1);
    }

    /**
     * The page count is the list size, so the list should change only through addFragment.
     */
    @Override
    public final int d() {
        return fragments.size();
    }
}
