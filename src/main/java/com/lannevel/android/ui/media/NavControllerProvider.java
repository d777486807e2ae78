package com.lannevel.android.ui.media;

import androidx.fragment.app.o_2;

import com.lannevel.android.R;

import ej.Function0;

import fj.Lambda;

/**
 * Resolves the back stack entry of the navigationMessage graph. Every screen scoped to it shares
 * one MessageViewModel.
 */
public final class NavControllerProvider extends Lambda implements Function0 {
    public final o_2 fragment;

    public NavControllerProvider(o_2 fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        return cg.f_2.c(this.fragment).e(R.id.navigationMessage);
    }
}
