/*
 * Zero-argument function returning the hosting activity's default view-model factory, checked to
 * be non-null; the view-model lazy calls it when it first builds the model, and requireActivity
 * throws if the fragment is detached.
 */
package com.lannevel.android.ui.main.connectionlist;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelFactoryProvider(Fragment fWrapper) {
        super(0);
        this.fragment = fWrapper;
    }

    @Override
    public Object invoke() {
        final String str = "requireActivity().defaultViewModelProviderFactory";

        final ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, str);
        return factory;
    }
}
