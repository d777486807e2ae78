/*
 * Adapts TextView.setEnabled to a Kotlin Function1 bound to one TextView, so a flow of Booleans
 * can drive the view's enabled state. Each value is unboxed, so a null item would throw
 * NullPointerException.
 */
package com.lannevel.android.ui.connection.connect;

import android.widget.TextView;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConnectConnectionSucceedFragment$EnabledSetterRef extends FunctionReferenceImpl implements Function1 {
    public ConnectConnectionSucceedFragment$EnabledSetterRef(Object obj) {
        super(1, obj, TextView.class, "setEnabled", "setEnabled(Z)V", 0);
    }

    @Override
    public final Object invoke(Object canComplete) {
        boolean enabled = (Boolean) canComplete;
        ((TextView) this.receiver).setEnabled(enabled);
        return Unit.INSTANCE;
    }
}
