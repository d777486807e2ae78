package com.lannevel.android.ui.mydid;

import androidx.fragment.app.o_2;
import androidx.fragment.app.s;

import app.util.CommonUtils;

import checks.Intrinsics;

import functions.Function0;

import internal.Lambda;

import navigation.BackStackEntry;

import ui.Lazy;

/**
 * Builds a Hilt view model factory for the shared back stack entry, so both creation screens
 * create the same view model type the same way.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final o_2 $fragment;
    public final Lazy $backStackEntryLazy;

    public ViewModelFactoryProvider(o_2 fragment, Lazy backStackEntryLazy) {
        super(0);
        this.$fragment = fragment;
        this.$backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object invoke() {
        s activity = this.$fragment.t0();
        BackStackEntry entry = (BackStackEntry) this.$backStackEntryLazy.getValue();
        // A null entry stops here with an error naming backStackEntry, before any factory is
        // built.
        Intrinsics.checkNotNullExpressionValue(entry, "backStackEntry");
        return CommonUtils.createHiltViewModelFactory(activity, entry);
    }
}
