/*
 * Wraps TextView.setEnabled as a one-argument function bound to a given TextView, so a Boolean
 * stream can drive that view's enabled state directly.
 */
package com.lannevel.android.ui.connection.create.connection;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class CreateConnectionConnectedFragment$SetEnabledReference extends FunctionReference implements Function1 {
	public CreateConnectionConnectedFragment$SetEnabledReference(Object receiver) {
		super( 1, receiver, TextView.class, "setEnabled", "setEnabled(Z)V", 0 );
	}

	@Override
	public final Object invoke(Object value) {
		// Unboxes the argument; a null value would throw NullPointerException.
		boolean enabled = ((Boolean) value).booleanValue();
		((TextView)this.receiver).setEnabled(enabled);
		return Unit.INSTANCE;
	}
}
