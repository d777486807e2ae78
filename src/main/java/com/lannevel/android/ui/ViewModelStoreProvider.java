package com.lannevel.android.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import ej.Function0;

import fj.Lambda;

import sg.Intrinsics;

/**
 * Supplies the activity's view model store, so the view model shares the lifetime of that store.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object c() {
        ViewModelStore viewModelStore = this.activity.o();
        Intrinsics.p(viewModelStore, "viewModelStore");
        return viewModelStore;
    }
}
