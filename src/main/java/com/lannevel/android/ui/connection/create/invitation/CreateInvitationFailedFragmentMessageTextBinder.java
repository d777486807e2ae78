/*
 * Wraps a TextView's setText(int) as a one-argument function, so a stream of string resource ids
 * becomes the message text.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class CreateInvitationFailedFragmentMessageTextBinder
        extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object messageResId) {
        // Any Number is accepted and narrowed with intValue, so both Integer and Long ids work,
        // provided they fit in an int.
        int resId = ((Number) messageResId).intValue();
        ((TextView) this.receiver).setText(resId);
        return Unit.INSTANCE;
    }

    public CreateInvitationFailedFragmentMessageTextBinder(Object textView) {
        super(1, textView, TextView.class, "setText", "setText(I)V", 0);
    }
}
