/*
 * Zero-argument function returning the hosting activity's default view-model creation extras;
 * requireActivity throws if the fragment is detached when it runs.
 */
package com.lannevel.android.ui.main.connectionlist;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreationExtrasProvider(Fragment fWrapper) {
        super(0);
        this.fragment = fWrapper;
    }

    @Override
    public Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
