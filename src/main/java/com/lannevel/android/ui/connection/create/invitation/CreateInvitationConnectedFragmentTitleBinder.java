/*
 * Wraps a TextView's setText(CharSequence) as a one-argument function, so each emitted value
 * becomes the title text.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class CreateInvitationConnectedFragmentTitleBinder
        extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object title) {
        // The cast requires the stream to emit Strings or other CharSequences; any other type
        // fails here.
        CharSequence text = (CharSequence) title;
        ((TextView) this.receiver).setText(text);
        return Unit.INSTANCE;
    }

    public CreateInvitationConnectedFragmentTitleBinder(Object textView) {
        super(1, textView, TextView.class, "setText", "setText(Ljava/lang/CharSequence;)V", 0);
    }
}
