/*
 * A Runnable that keeps one EditText until it runs, so the keyboard request can be queued on that
 * view and run later on the UI thread, not inline.
 */
package com.lannevel.android.ui.connection.create.connection;

import android.widget.EditText;

import keyboard.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted from onViewCreated. It calls KeyboardUtils.showKeyboard on the field only when KeyboardUtils.isKeyboardVisible returns false for it.
 */
public final class CreateConnectionConnectedFragment$ShowKeyboardRunnable implements Runnable {
	
	/**
	 * Held until run, so the field stays reachable while the runnable waits in the queue.
	 */
	public final EditText editText;
	
	public CreateConnectionConnectedFragment$ShowKeyboardRunnable(EditText editText) {
		this.editText = editText;
	}
	
	@Override
	public final void run() {
		EditText target = (EditText) this.editText;
		// Throws NullPointerException with an empty message if the field is null, before
		// KeyboardUtils is reached.
		Intrinsics.checkNotNullExpressionValue(target, "");
		if (!KeyboardUtils.isKeyboardVisible( target )) {
			// The field is final, so this second read yields the same view as the first.
			target = (EditText) this.editText;
			Intrinsics.checkNotNullExpressionValue(target, "");
			KeyboardUtils.showKeyboard( target );
		}
		
	}
}
