package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.x_2;

import d2.NavBackStackEntry;

import ej.Function0;

import fj.Lambda;

import sg.Intrinsics;

import ui.Lazy;

/**
 * Builds the view model factory from the hosting activity and the same back-stack entry used for
 * the store, so factory and store share one scope.
 */
public final class BackStackFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final Lazy backStackEntryLazy;

    public BackStackFactoryProvider(Fragment fragment, Lazy backStackEntryLazy) {
        super(0);
        this.fragment = fragment;
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object c() {
        FragmentActivity activity = this.fragment.t0();
        NavBackStackEntry value = (NavBackStackEntry) this.backStackEntryLazy.getValue();
        Intrinsics.p(value, "backStackEntry");
        return x_2.o(activity, value);
    }
}
