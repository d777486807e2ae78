package com.lannevel.android.ui.media;

import androidx.fragment.app.s0_2;
import androidx.lifecycle.k0;

import ej.Function0;

import fj.Lambda;

import sg.Intrinsics;

import ui.d_2;

/**
 * Gives the view model store of the lazily resolved owner. For this fragment that is the
 * fragment's own store.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final d_2 ownerLazy;

    public ViewModelStoreProvider(d_2 ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object c() {
        k0 viewModelStore = s0_2.a(this.ownerLazy).o();
        Intrinsics.p(viewModelStore, "owner.viewModelStore");
        return viewModelStore;
    }
}
