package com.lannevel.android.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import ej.Function0;

import fj.Lambda;

import sg.Intrinsics;

/**
 * Supplies the activity's default view model factory to a lazy view model, checked to be non-null
 * before it is returned.
 */
public final class FactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public FactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object c() {
        ViewModelProvider.Factory factory = this.activity.l();
        Intrinsics.p(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
