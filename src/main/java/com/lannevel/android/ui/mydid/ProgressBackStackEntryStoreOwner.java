/*
 * Hands back the view model store of the lazily resolved back stack entry on every call, so view
 * models stored there share that entry's lifetime.
 */
package com.lannevel.android.ui.mydid;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;

public final class ProgressBackStackEntryStoreOwner extends Lambda implements Function0 {
    public final Lazy $backStackEntryLazy;

    public ProgressBackStackEntryStoreOwner(Lazy backStackEntryLazy) {
        super(0);
        this.$backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object invoke() {
        return ((NavBackStackEntry) this.$backStackEntryLazy.getValue()).getViewModelStore();
    }
}
