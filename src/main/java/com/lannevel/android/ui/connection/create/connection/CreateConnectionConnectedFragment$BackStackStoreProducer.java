/*
 * Yields the ViewModelStore of the navigationCreateConnection back-stack entry. It resolves the
 * shared lazy and hands the entry, with two label strings, to NavBackStackStores.viewModelStoreOf.
 */
package com.lannevel.android.ui.connection.create.connection;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.lifecycle.ViewModelStore;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionConnectedFragment$BackStackStoreProducer extends Lambda implements Function0 {
	
	public final Lazy navEntryLazy;
	
	public CreateConnectionConnectedFragment$BackStackStoreProducer(Lazy lazy) {
		super( 0 );
		this.navEntryLazy = lazy;
	}

	@Override
	public final Object invoke() {
		// The return type is Object, so the view-model lazy receives the store without a static
		// type here.
		return NavBackStackStores.viewModelStoreOf(
			(NavBackStackEntry) this.navEntryLazy.getValue(),
			"backStackEntry",
			"backStackEntry.viewModelStore"
		);
	}
}
