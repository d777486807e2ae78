/*
 * Builds the Hilt view model factory that CreateConnectionFragment's view model lazy uses. Hilt
 * creation is tied to the create-connection graph entry held in the shared Lazy, so the view model
 * is scoped to that navigation graph rather than to one screen.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavBackStackEntry;

import androidx.hilt.navigation.HiltViewModelFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectionViewModelFactory extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // must only run once the view model is first requested.
        FragmentActivity activity = this.fragment.requireActivity();
        NavBackStackEntry entry = (NavBackStackEntry) this.navGraphEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        return HiltViewModelFactory.create(activity, entry);
    }

    public ConnectionViewModelFactory(Fragment fragment, Lazy navGraphEntry) {
        super(0);
        this.fragment = fragment;
        this.navGraphEntry = navGraphEntry;
    }

    public final Fragment fragment;
    public final Lazy navGraphEntry;
}
