package com.lannevel.android.ui.connection.connect;

import android.widget.TextView;

import ej.Function1;

import fj.i_2;

import ui.Unit;

/**
 * Sets an int string resource id on the TextView given as receiver; each value must be a Number.
 */
public final class GuideTextSetter extends i_2 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        int textResId = ((Number) value).intValue();
        ((TextView) this.b).setText(textResId);

        return Unit.a;
    }

    public GuideTextSetter(Object receiver) {
       super(1, receiver, TextView.class, "setText", "setText(I)V");
    }
}
