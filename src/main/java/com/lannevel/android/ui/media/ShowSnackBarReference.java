/*
 * A function reference bound to an AddMediaFragment receiver under the name showSnackBar. Each
 * string it receives is shown as a snackbar on that fragment's root view through SnackbarUtils.
 */
package com.lannevel.android.ui.media;

import androidx.fragment.app.Fragment;

import app.util3.SnackbarUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ShowSnackBarReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object errorMessage) {
        String message = (String) errorMessage;
        Intrinsics.checkNotNullParameter(message, "p0");
        // A receiver that is not an AddMediaFragment throws ClassCastException here.
        Fragment fragment = (AddMediaFragment) this.receiver;
        KProperty<Object>[] properties = AddMediaFragment.delegatedProperties;
        // requireView throws IllegalStateException when the fragment has no view at the moment an
        // error arrives.
        SnackbarUtils.show(fragment, fragment.requireView(), message);
        return Unit.INSTANCE;
    }

    public ShowSnackBarReference(Object obj) {
        super(1, obj, AddMediaFragment.class, "showSnackBar", "showSnackBar(Ljava/lang/String;)V", 0);
    }
}
