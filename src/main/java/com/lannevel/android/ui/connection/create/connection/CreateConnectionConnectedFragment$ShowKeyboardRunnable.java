package com.lannevel.android.ui.connection.create.connection;

import android.widget.EditText;

import androidx.activity.m_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted from onViewCreated. It calls m_2.p on the field only when m_2.n returns false for it.
 */
public final class CreateConnectionConnectedFragment$ShowKeyboardRunnable implements Runnable {
	
	public final EditText editText;
	
	public CreateConnectionConnectedFragment$ShowKeyboardRunnable(EditText editText) {
		this.editText = editText;
	}
	
	@Override
	public final void run() {
		EditText target = (EditText) this.editText;
		Intrinsics.checkNotNullExpressionValue(target, "");
		if (!m_2.n( target )) {
			target = (EditText) this.editText;
			Intrinsics.checkNotNullExpressionValue(target, "");
			m_2.p( target );
		}
		
	}
}
