/*
 * Supplies a ViewModelStore producer that resolves the lazy back-stack entry only when invoked and
 * returns that entry's store, so view models built with it live in the entry's store.
 */
package com.lannevel.android.ui.media;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class BackStackEntryProvider extends Lambda implements Function0 {
    public final Lazy backStackEntryLazy;

    @Override
    public final Object invoke() {
        return ((NavBackStackEntry) this.backStackEntryLazy.getValue()).getViewModelStore();
    }

    public BackStackEntryProvider(Lazy backStackEntryLazy) {
        super(0);
        this.backStackEntryLazy = backStackEntryLazy;
    }
}
