package com.lannevel.android.ui.connection.create.topic;

import android.widget.EditText;

import keyboard.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

public final class RoomTitleFocusRunnable implements Runnable {
    public final EditText editText;

    public RoomTitleFocusRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void run() {
        EditText editText = this.editText;
        Intrinsics.checkNotNullExpressionValue(editText, "");
        // Posted from initViews with a 30 ms delay. It calls KeyboardUtils.showKeyboard on the field only when KeyboardUtils.isKeyboardVisible
        // returns false for it.
        if (!KeyboardUtils.isKeyboardVisible(editText)) {
            EditText editText2 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText2, "");
            KeyboardUtils.showKeyboard(editText2);
        }
    }
}
