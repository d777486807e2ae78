/*
 * Yields the ViewModelStore of the navigationCreateConnection back-stack entry. It resolves the
 * shared lazy and passes the entry to NavBackStackStores.viewModelStoreOf, together with two label
 * strings that name the entry and its store.
 */
package com.lannevel.android.ui.connection.create.connection;

import com.lannevel.android.ui.NavBackStackStores;

import androidx.lifecycle.ViewModelStore;

import androidx.navigation.NavBackStackEntry;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionCompleteFragment$BackStackStoreProducer extends Lambda implements Function0 {
	
	public final Lazy navEntryLazy;
	
	public CreateConnectionCompleteFragment$BackStackStoreProducer(Lazy navEntryLazy) {
		super( 0 );
		this.navEntryLazy = navEntryLazy;
	}
	
	@Override
	public final Object invoke() {
		return NavBackStackStores.viewModelStoreOf(
			(NavBackStackEntry) this.navEntryLazy.getValue(),
			"backStackEntry",
			"backStackEntry.viewModelStore"
		);
	}
}
