/*
 * Wraps a TextView's setEnabled as a one-argument function, so a stream of booleans can enable or
 * disable the complete button.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.widget.TextView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

public final class CreateInvitationConnectedFragmentCompleteEnabler
        extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object canComplete) {
        // A null value would fail when unboxed to boolean. true enables the view and false
        // disables it.
        boolean enabled = (Boolean) canComplete;
        ((TextView) this.receiver).setEnabled(enabled);
        return Unit.INSTANCE;
    }

    public CreateInvitationConnectedFragmentCompleteEnabler(Object textView) {
        super(1, textView, TextView.class, "setEnabled", "setEnabled(Z)V", 0);
    }
}
