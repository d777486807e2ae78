/*
 * Returns, when invoked, the back stack entry of the navigationCreateConnection graph, found
 * through the given fragment's NavController. The fragment wraps it in a Lazy so the lookup runs
 * once, after the fragment is attached.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;

import androidx.navigation.fragment.NavHostFragment;

import com.lannevel.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionNavGraphEntry extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return NavHostFragment.findNavController(fragment).getBackStackEntry(R.id.navigationCreateConnection);
    }

    public ConnectionNavGraphEntry(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
    public final Fragment fragment;
}
