/*
 * Returns the fragment given at construction on every invoke. In CreateDidSuccessFragment that is
 * the fragment itself, so CreateDidViewModel's store owner is that same fragment.
 */
package com.lannevel.android.ui.mydid;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreateDidSuccessFragment$ParentFragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public CreateDidSuccessFragment$ParentFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        return this.fragment;
    }
}
