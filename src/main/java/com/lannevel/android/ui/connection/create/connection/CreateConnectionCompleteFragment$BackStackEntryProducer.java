/*
 * Looks up the back-stack entry of the navigationCreateConnection graph from this fragment's
 * NavController. That entry is the scope the view-model producers share across the screens inside
 * that graph.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.FragmentKt;

import com.lannevel.android.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionCompleteFragment$BackStackEntryProducer extends Lambda implements Function0 {
	
	public final Fragment editFragment;
	
	public CreateConnectionCompleteFragment$BackStackEntryProducer(Fragment fragment) {
		super( 0 );
		this.editFragment = fragment;
	}
	
	@Override
	public final NavBackStackEntry invoke() {
		// getBackStackEntry throws IllegalArgumentException when that destination is not on the
		// back stack, so the fragment must be shown inside that graph.
		return FragmentKt.findNavController( this.editFragment )
			.getBackStackEntry( R.id.navigationCreateConnection );
	}
}
