package com.lannevel.android.ui.media;

import androidx.fragment.app.o_2;
import androidx.fragment.app.s0_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.l0_2;

import ej.Function0;

import fj.Lambda;

import sg.Intrinsics;

import ui.d_2;

/**
 * Uses the owner's default factory when it has one. It falls back to the fragment's factory when
 * the owner has no defaults or returns null.
 */
public final class DefaultFactoryProvider extends Lambda implements Function0 {
    public final o_2 fragment;

    public final d_2 ownerLazy;

    public DefaultFactoryProvider(o_2 fragment, d_2 ownerLazy) {
        super(0);
        this.fragment = fragment;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object c() {
        l0_2 owner = s0_2.a(ownerLazy);
        h_2 instance;
        if (owner instanceof h_2) {
            instance = (h_2) owner;
        } else {
            instance = null;
        }
        j0_2.b_2 factory;
        if (instance == null || (factory = instance.l()) == null) {
            // For the fragment-owned view model the owner is this fragment, so both paths give the
            // same factory.
            factory = this.fragment.l();
        }
        Intrinsics.p(factory, "(owner as? HasDefaultVie\u2026tViewModelProviderFactory");
        return factory;
    }
}
