package com.lannevel.android.ui.mydid;

import android.support.v4.media.c_2;

import functions.Function0;

import internal.Lambda;

import navigation.BackStackEntry;

import ui.Lazy;

/**
 * Returns the view model store of the shared back stack entry, so the view model outlives this
 * fragment's own view.
 */
public final class ProgressBackStackEntryStoreOwner extends Lambda implements Function0 {
    public final Lazy $backStackEntryLazy;

    public ProgressBackStackEntryStoreOwner(Lazy backStackEntryLazy) {
        super(0);
        this.$backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object invoke() {
        return c_2.a((BackStackEntry) this.$backStackEntryLazy.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
