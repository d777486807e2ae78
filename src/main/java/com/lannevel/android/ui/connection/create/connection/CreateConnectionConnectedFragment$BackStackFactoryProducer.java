/*
 * Builds a Hilt view-model factory from the hosting activity and the navigationCreateConnection
 * back-stack entry. The entry comes from the lazy that the store producer also reads, so both
 * point at one entry, resolved at most once.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.hilt.navigation.HiltViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionConnectedFragment$BackStackFactoryProducer extends Lambda implements Function0 {
	
	public final Fragment editFragment;
	/**
	 * Lazy yielding the NavBackStackEntry; its first getValue performs the NavController lookup.
	 */
	public final Lazy navEntryLazy;
	
	public CreateConnectionConnectedFragment$BackStackFactoryProducer(Fragment fragment, Lazy lazy) {
		super( 0 );
		this.editFragment = fragment;
		this.navEntryLazy = lazy;
	}
	
	@Override
	public final ViewModelProvider.Factory invoke() {
		FragmentActivity requireActivity = this.editFragment.requireActivity();
		NavBackStackEntry backStackEntry = (NavBackStackEntry) this.navEntryLazy.getValue();
		// Throws NullPointerException before HiltViewModelFactory.create if the lazy produced
		// null.
		Intrinsics.checkNotNullExpressionValue(backStackEntry, "backStackEntry");
		return HiltViewModelFactory.create(
			requireActivity,
			backStackEntry
		);
	}
}
