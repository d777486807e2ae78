package com.lannevel.android.ui.mydid;

import androidx.fragment.app.o_2;

import com.lannevel.android.R;

import common.DurationFormat;

import functions.Function0;

import internal.Lambda;

/**
 * Supplies the navigationCreateDid back stack entry; it runs only when the surrounding lazy value
 * is first read.
 */
public final class NavGraphEntryProvider extends Lambda implements Function0 {
    public final o_2 $fragment;

    public NavGraphEntryProvider(o_2 fragment) {
        super(0);
        this.$fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return DurationFormat.findNavController(this.$fragment).getBackStackEntry(R.id.navigationCreateDid);
    }
}
