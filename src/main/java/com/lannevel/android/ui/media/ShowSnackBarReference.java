package com.lannevel.android.ui.media;

import androidx.fragment.app.o_2;

import app.util3.SnackbarUtils;

import ej.Function1;

import fj.i_2;

import lj.KProperty;

import sg.Intrinsics;

import ui.Unit;

/**
 * Function reference to AddMediaFragment.showSnackBar. It shows each error string as a snackbar
 * over the fragment's view.
 */
public final class ShowSnackBarReference extends i_2 implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        String message = (String) p1;
        Intrinsics.q(message, "p0");
        o_2 fragment = (AddMediaFragment) this.b;
        KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
        SnackbarUtils.show(fragment, fragment.w0(), message);
        return Unit.INSTANCE;
    }

    public ShowSnackBarReference(Object obj) {
        // The owner passed here must be an AddMediaFragment; invoke casts it.
        super(1, obj, AddMediaFragment.class, "showSnackBar", "showSnackBar(Ljava/lang/String;)V");
    }
}
