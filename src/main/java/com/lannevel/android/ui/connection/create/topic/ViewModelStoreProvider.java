/*
 * Builds the view model factory for the fragment's shared view model. It takes the host activity
 * and the lazily resolved back stack entry and returns HiltViewModelFactory.create of the two.
 * InputGroupTitleFragment passes it in the factory position of createViewModelLazy, alongside
 * BackStackEntryProvider for the store.
 */
package com.lannevel.android.ui.connection.create.topic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.hilt.navigation.HiltViewModelFactory;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.navigation.NavBackStackEntry;

public final class ViewModelStoreProvider extends Lambda<Object> implements Function0<Object> {
    public final Fragment fragment;
    public final Lazy backStackEntry;

    public ViewModelStoreProvider(Fragment fragment, Lazy backStackEntry) {
        super(0);
        this.fragment = fragment;
        this.backStackEntry = backStackEntry;
    }

    @Override
    public final Object invoke() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run after attachment.
        FragmentActivity activity = this.fragment.requireActivity();
        // Forces the shared Lazy. This is the same entry the store producer uses.
        NavBackStackEntry entry = (NavBackStackEntry) this.backStackEntry.getValue();
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        return HiltViewModelFactory.create(activity, entry);
    }
}
