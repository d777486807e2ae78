/*
 * Finds the back-stack entry for the navigateConnectConnection destination through the fragment's
 * NavController, for use as a lazily resolved scope.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NavControllerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public NavControllerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // getBackStackEntry throws if that destination is not on the back stack when this runs.
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(R.id.navigateConnectConnection);
    }
}
