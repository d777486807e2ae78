/*
 * Returns the hosting activity's default ViewModel factory when invoked. It pairs with the
 * activity store and extras producers, so the fragment's view-model lazy builds activity-scoped
 * instances.
 */
package com.lannevel.android.ui.connection.create.connection;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreateConnectionCompleteFragment$ActivityFactoryProducer extends Lambda implements Function0 {
	
	public final Fragment editFragment;
	
	public CreateConnectionCompleteFragment$ActivityFactoryProducer(Fragment fragment) {
		super( 0 );
		this.editFragment = fragment;
	}
	
	@Override
	public final ViewModelProvider.Factory invoke() {
		ViewModelProvider.Factory defaultViewModelProviderFactory = this.editFragment
			.requireActivity()
			.getDefaultViewModelProviderFactory();
		// Throws NullPointerException naming the expression if the activity hands back null, so a
		// null factory never reaches the view-model lazy.
		Intrinsics.checkNotNullExpressionValue(
			defaultViewModelProviderFactory,
			"requireActivity().defaultViewModelProviderFactory"
		);
		return defaultViewModelProviderFactory;
	}
}
