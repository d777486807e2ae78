/*
 * Looks up the navigationCreateDid back stack entry through the fragment's nav controller; the
 * lookup throws if the fragment has no nav controller or the graph is not on the back stack.
 */
package com.lannevel.android.ui.mydid;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NavGraphEntryProvider extends Lambda implements Function0 {
    public final Fragment $fragment;

    public NavGraphEntryProvider(Fragment fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return NavHostFragment.findNavController(this.$fragment).getBackStackEntry(R.id.navigationCreateDid);
    }
}
