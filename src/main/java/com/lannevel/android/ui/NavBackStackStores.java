package com.lannevel.android.ui;

import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.internal.Intrinsics;

/**
 * The view model store of a navigation back stack entry, for the view models scoped to a
 * navigation graph.
 */
public final class NavBackStackStores {

    private NavBackStackStores() {
    }

    /**
     * entry's view model store; entryName and storeName name them in the null checks.
     */
    public static ViewModelStore viewModelStoreOf(NavBackStackEntry entry, String entryName, String storeName) {
        Intrinsics.checkNotNullExpressionValue(entry, entryName);
        ViewModelStore store = entry.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, storeName);
        return store;
    }
}
