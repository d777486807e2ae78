/*
 * Returns the hosting activity's ViewModelStore when invoked, so any view-model obtained through
 * it is shared with the activity and lives as long as the activity's store.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionCompleteFragment$ActivityStoreProducer extends Lambda implements Function0 {
	
	public final Fragment editFragment;
	
	public CreateConnectionCompleteFragment$ActivityStoreProducer(Fragment fragment) {
		super( 0 );
		this.editFragment = fragment;
	}
	
	@Override
	public final ViewModelStore invoke() {
		// requireActivity throws IllegalStateException if the fragment is not attached, so this
		// must only run after attachment.
		ViewModelStore viewModelStore = this.editFragment.requireActivity()
			.getViewModelStore();
		Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
		return viewModelStore;
	}
}
