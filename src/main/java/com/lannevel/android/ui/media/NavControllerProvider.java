/*
 * A producer that looks up the back-stack entry for the navigationMessage destination on the
 * fragment's NavController when invoked.
 */
package com.lannevel.android.ui.media;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;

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
        // getBackStackEntry throws IllegalArgumentException when that destination is not on the
        // back stack.
        return NavHostFragment.findNavController(this.fragment).getBackStackEntry(R.id.navigationMessage);
    }
}
