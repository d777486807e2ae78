package com.lannevel.android.ui.media;

import androidx.fragment.app.o_2;

import ej.Function0;

import fj.Lambda;

/**
 * Returns the fragment itself as owner, so AddMediaViewModel lives and dies with this fragment.
 */
public final class FragmentOwnerProvider extends Lambda implements Function0 {
    public final o_2 fragment;

    public FragmentOwnerProvider(o_2 fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        return this.fragment;
    }
}
