package com.lannevel.android.ui;

import androidx.activity.ComponentActivity;

import ej.Function0;

import fj.Lambda;

/**
 * Supplies the activity's creation extras to a lazy view model, returned without any null check.
 */
public final class ExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public ExtrasProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object c() {
        return this.activity.n();
    }
}
