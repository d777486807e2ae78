/*
 * Supplies the ViewModelStore of the create-connection graph entry through NavBackStackStores, so
 * the failed screen reads the same store, and thus the same CreateConnectionViewModel, as the
 * creating screen.
 */
package com.lannevel.android.ui.connection.create.connection;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.lifecycle.ViewModelStore;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FailedViewModelStoreOwner extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return NavBackStackStores.viewModelStoreOf((NavBackStackEntry) this.navGraphEntry.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }

    public FailedViewModelStoreOwner(Lazy navGraphEntry) {
        super(0);
        this.navGraphEntry = navGraphEntry;
    }
    public final Lazy navGraphEntry;
}
