/*
 * Runnable posted after the room-title field is set up. When run, it shows the soft keyboard for
 * the EditText unless KeyboardUtils reports the keyboard already visible, which avoids a second
 * show request.
 */
package com.lannevel.android.ui.connection.connect;

import android.widget.EditText;

import keyboard.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectConnectionSucceedFragment$FocusEditTextRunnable implements Runnable {
    public final EditText editText;

    public ConnectConnectionSucceedFragment$FocusEditTextRunnable(EditText editText2) {
        this.editText = editText2;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(this.editText, "");
        if (!KeyboardUtils.isKeyboardVisible(this.editText)) {
            EditText editText2 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText2, "");
            KeyboardUtils.showKeyboard(editText2);
        }
    }
}
