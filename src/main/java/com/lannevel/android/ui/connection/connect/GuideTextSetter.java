/*
 * Function object that takes an integer string-resource ID and sets it as the text of the TextView
 * given as its receiver.
 */
package com.lannevel.android.ui.connection.connect;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class GuideTextSetter extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // The value must be a Number; its int value goes to setText(int) as a resource ID.
        int textResId = ((Number) value).intValue();
        ((TextView) this.receiver).setText(textResId);

        return Unit.INSTANCE;
    }

    public GuideTextSetter(Object receiver) {
       // The arguments describe the bound call: one parameter, TextView.setText(int), with the
       // given TextView as receiver.
       super(1, receiver, TextView.class, "setText", "setText(I)V", 0);
    }
}
