/*
 * Supplies the ViewModelStore that NavBackStackStores.viewModelStoreOf returns for the back-stack
 * entry held in the shared Lazy. The entry is only resolved when this is invoked.
 */
package com.lannevel.android.ui.connection.connect;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class BackStackStoreProvider extends Lambda implements Function0 {
    public final Lazy backStackEntryLazy;

    public BackStackStoreProvider(Lazy backStackEntryLazy) {
        super(0);
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object invoke() {
        return NavBackStackStores.viewModelStoreOf((NavBackStackEntry) this.backStackEntryLazy.getValue(), "backStackEntry",
          "backStackEntry.viewModelStore");
    }
}
