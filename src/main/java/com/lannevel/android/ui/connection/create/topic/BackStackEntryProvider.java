/*
 * Supplies the view model store for the topic-creation view model. On each call it reads the lazy
 * back stack entry and passes it to NavBackStackStores.viewModelStoreOf, returning whatever that
 * produces.
 */
package com.lannevel.android.ui.connection.create.topic;

import com.lannevel.android.ui.NavBackStackStores;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavBackStackEntry;

public final class BackStackEntryProvider extends Lambda<Object> implements Function0<Object> {
    public final Lazy backStackEntry;

    public BackStackEntryProvider(Lazy backStackEntry) {
        super(0);
        this.backStackEntry = backStackEntry;
    }

    @Override
    public final Object invoke() {
        // Reading the Lazy value here resolves the back stack entry on first use. If the lookup
        // throws, that error surfaces from here.
        return NavBackStackStores.viewModelStoreOf((NavBackStackEntry) this.backStackEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
