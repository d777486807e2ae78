package com.lannevel.android.ui.connection.connect;

import androidx.fragment.app.Fragment;

import com.lannevel.android.R;

import cg.f_2;

import ej.Function0;

import fj.Lambda;

/**
 * Supplies the back-stack entry, identified by navigateConnectConnection, that the connection view
 * model is scoped to.
 */
public final class NavControllerProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public NavControllerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object c() {
        return f_2.c(this.fragment).e(R.id.navigateConnectConnection);
    }
}
