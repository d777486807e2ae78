/*
 * Builds the Hilt view-model factory for a navigation back-stack entry, pairing the fragment's
 * host activity with the entry held in a shared Lazy. It runs only when the view model is first
 * requested.
 */
package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.hilt.navigation.HiltViewModelFactory;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class BackStackFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy backStackEntryLazy;

    public BackStackFactoryProvider(Fragment fragment, Lazy backStackEntryLazy) {
        super(0);
        this.fragment = fragment;
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws if the fragment is not attached to an activity when this runs.
        FragmentActivity activity = this.fragment.requireActivity();
        // Reading the Lazy looks up the back-stack entry on first use; later reads return the same
        // entry.
        NavBackStackEntry value = (NavBackStackEntry) this.backStackEntryLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "backStackEntry");
        return HiltViewModelFactory.create(activity, value);
    }
}
