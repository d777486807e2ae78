/*
 * Creates the Hilt view model factory for the shared back stack entry, paired with the fragment's
 * activity. Invoking it while the fragment has no activity makes requireActivity throw.
 */
package com.lannevel.android.ui.mydid;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.hilt.navigation.HiltViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment $fragment;
    public final Lazy $backStackEntryLazy;

    public ViewModelFactoryProvider(Fragment fragment, Lazy backStackEntryLazy) {
        super(0);
        this.$fragment = fragment;
        this.$backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity = this.$fragment.requireActivity();
        NavBackStackEntry entry = (NavBackStackEntry) this.$backStackEntryLazy.getValue();
        // A null entry from the lazy stops here with a NullPointerException naming backStackEntry,
        // so the factory is never built on null.
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        return HiltViewModelFactory.create(activity, entry);
    }
}
