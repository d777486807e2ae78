/*
 * Supplies the hosting activity's default ViewModel creation extras when invoked, so a view-model
 * lazy built with it takes its extras from the activity and not from the fragment.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionCompleteFragment$ActivityExtrasProducer extends Lambda implements Function0 {
	
	public final Fragment editFragment;
	
	public CreateConnectionCompleteFragment$ActivityExtrasProducer(Fragment fragment) {
		super( 0 );
		this.editFragment = fragment;
	}
	
	@Override
	public final CreationExtras invoke() {
		// requireActivity throws IllegalStateException when the fragment is not attached, so this
		// must not be invoked before attachment.
		return this.editFragment
			.requireActivity()
			.getDefaultViewModelCreationExtras();
	}
}
