/*
 * Looks up the back-stack entry of the navigationCreateConnection graph from this fragment's
 * NavController. That entry scopes the connected screen's view-model to the whole
 * create-connection graph.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentKt;

import com.lannevel.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionConnectedFragment$BackStackEntryProducer extends Lambda implements Function0 {
	
	public final Fragment editFragment;
	
	public CreateConnectionConnectedFragment$BackStackEntryProducer(Fragment fragment) {
		super( 0 );
		this.editFragment = fragment;
	}
	
	@Override
	public final NavBackStackEntry invoke() {
		// getBackStackEntry throws IllegalArgumentException if that destination is not on the back
		// stack, so this screen must sit inside that graph.
		return FragmentKt.findNavController( this.editFragment )
			.getBackStackEntry( R.id.navigationCreateConnection );
	}
}
