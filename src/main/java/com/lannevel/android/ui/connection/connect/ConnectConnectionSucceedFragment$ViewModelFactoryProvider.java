/*
 * Builds the view-model factory for the succeed screen. On invocation it takes the host activity
 * from the fragment, forces the shared lazy back-stack entry, and passes both to
 * HiltViewModelFactory.create, so Hilt builds the view model against that entry. requireActivity
 * throws if the fragment is not attached, so this may only run after attachment.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;

import androidx.hilt.navigation.HiltViewModelFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectConnectionSucceedFragment$ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment $this_navGraphViewModels;
    public final Lazy $navGraphViewModels$delegate;

    public ConnectConnectionSucceedFragment$ViewModelFactoryProvider(Fragment fragment, Lazy navBackStackEntry) {
        super(0);
        this.$this_navGraphViewModels = fragment;
        this.$navGraphViewModels$delegate = navBackStackEntry;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.$this_navGraphViewModels.requireActivity();
        NavBackStackEntry backStackEntry = (NavBackStackEntry) this.$navGraphViewModels$delegate.getValue();
        // Fails here with an exception that names backStackEntry if the lazy resolved to null,
        // instead of failing inside the factory.
        Intrinsics.checkNotNullExpressionValue(backStackEntry, "backStackEntry");
        return HiltViewModelFactory.create(activity, backStackEntry);
    }
}
