package com.lannevel.android.ui.media;

import android.support.v4.media.c_2;

import d2.f_2;

import ej.Function0;

import fj.Lambda;

import ui.d_2;

/**
 * Supplies the view model store of the navigation graph entry. The entry is resolved only on first
 * use.
 */
public final class BackStackEntryProvider extends Lambda implements Function0 {
    public final d_2 backStackEntryLazy;

    @Override
    public final Object c() {
        return c_2.a((f_2) this.backStackEntryLazy.getValue(), "backStackEntry", "backStackEntry.viewModelStore");
    }

    public BackStackEntryProvider(d_2 backStackEntryLazy) {
        super(0);
        this.backStackEntryLazy = backStackEntryLazy;
    }
}
