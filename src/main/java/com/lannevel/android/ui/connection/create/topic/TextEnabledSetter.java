/*
 * A function reference to TextView.setEnabled bound to one view. Each Boolean passed in enables or
 * disables that view, which lets a stream of flags drive the view directly.
 */
package com.lannevel.android.ui.connection.create.topic;

import android.widget.TextView;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextEnabledSetter extends FunctionReferenceImpl implements Function1 {
    public TextEnabledSetter(Object textView) {
        super(1, textView, TextView.class, "setEnabled", "setEnabled(Z)V", 0);
    }

    @Override
    public final Object invoke(Object bool) {
        // The untyped overload casts and hands off to the Boolean version.
        return invoke((Boolean) bool);
    }

    public final Unit invoke(Boolean bool) {
        // Unboxing means a null Boolean throws a NullPointerException here.
        boolean booleanValue = bool.booleanValue();
        ((TextView) this.receiver).setEnabled(booleanValue);
        return Unit.INSTANCE;
    }
}
