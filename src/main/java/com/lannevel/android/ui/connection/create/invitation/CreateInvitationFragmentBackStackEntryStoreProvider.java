/*
 * Lazily supplies the ViewModelStore for the progress screen's view model, taken from the
 * navigationCreateInvitation back stack entry held in the shared lazy.
 */
package com.lannevel.android.ui.connection.create.invitation;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.navigation.NavBackStackEntry;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

public final class CreateInvitationFragmentBackStackEntryStoreProvider
        extends Lambda implements Function0 {
    public final Lazy navEntry$delegate;

    @Override
    public final Object invoke() {
        // The first read of the lazy resolves the entry. The two strings are passed through
        // unchanged.
        return NavBackStackStores.viewModelStoreOf(
                (NavBackStackEntry) navEntry$delegate.getValue(),
                "backStackEntry",
                "backStackEntry.viewModelStore");
    }

    public CreateInvitationFragmentBackStackEntryStoreProvider(Lazy navEntry) {
        super(0);
        this.navEntry$delegate = navEntry;
    }
}
