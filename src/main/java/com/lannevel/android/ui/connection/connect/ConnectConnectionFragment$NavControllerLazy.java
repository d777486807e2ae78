/*
 * Finds the fragment's NavController and returns its back-stack entry for the
 * navigateConnectConnection destination. The fragment wraps this in a Lazy, so the lookup runs
 * once. If that destination is not on the back stack, getBackStackEntry throws
 * IllegalArgumentException.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectConnectionFragment$NavControllerLazy extends Lambda implements Function0 {
    public final Fragment $this_navGraphViewModels;

    public ConnectConnectionFragment$NavControllerLazy(Fragment fragment) {
        super(0);
        this.$this_navGraphViewModels = fragment;
    }

    @Override
    public final Object invoke() {
        return NavHostFragment.findNavController(this.$this_navGraphViewModels).getBackStackEntry(R.id.navigateConnectConnection);
    }
}
