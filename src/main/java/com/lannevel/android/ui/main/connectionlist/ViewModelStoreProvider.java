/*
 * Zero-argument function returning the hosting activity's view-model store, so a model created
 * through it lives in the activity's store and is shared by fragments of that activity;
 * requireActivity throws if the fragment is detached.
 */
package com.lannevel.android.ui.main.connectionlist;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fWrapper) {
        super(0);
        this.fragment = fWrapper;
    }

    @Override
    public Object invoke() {
        ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
        return store;
    }
}
