package com.lannevel.android.ui.media;

import androidx.fragment.app.o_2;
import androidx.fragment.app.s;

import app.util.x_2;

import d2.f_2;

import ej.Function0;

import fj.Lambda;

import sg.Intrinsics;

import ui.d_2;

/**
 * Builds the view model factory from the hosting activity and the graph entry, so MessageViewModel
 * gets the graph's saved state.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final o_2 fragment;

    public final d_2 backStackEntryLazy;

    public ViewModelFactoryProvider(o_2 fragment, d_2 backStackEntryLazy) {
        super(0);
        this.fragment = fragment;
        this.backStackEntryLazy = backStackEntryLazy;
    }

    @Override
    public final Object c() {
        // Needs the fragment attached; t0 is called when the factory is first requested.
        s activity = this.fragment.t0();
        f_2 backStackEntry = (f_2) this.backStackEntryLazy.getValue();
        Intrinsics.p(backStackEntry, "backStackEntry");
        return x_2.o(activity, backStackEntry);
    }
}
