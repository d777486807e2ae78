/*
 * Produces the ViewModelStore for the connecting screen's view model. Each invocation reads the
 * shared lazy back-stack entry, resolving it on first use, and hands that entry to
 * NavBackStackStores.viewModelStoreOf, so the store comes from the navigation entry rather than
 * from the fragment.
 */
package com.lannevel.android.ui.connection.connect;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectConnectionFragment$BackStackEntryLazy extends Lambda implements Function0 {
    public final Lazy $navGraphViewModels$delegate;

    public ConnectConnectionFragment$BackStackEntryLazy(Lazy navBackStackEntry) {
        super(0);
        this.$navGraphViewModels$delegate = navBackStackEntry;
    }

    @Override
    public final Object invoke() {
        return NavBackStackStores.viewModelStoreOf((NavBackStackEntry) this.$navGraphViewModels$delegate.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }
}
