/*
 * Shows the soft keyboard for one EditText; the connected screen posts it with a delay.
 */
package com.lannevel.android.ui.connection.create.invitation;

import android.widget.EditText;

import keyboard.KeyboardUtils;

public final class CreateInvitationConnectedFragmentShowKeyboardRunnable implements Runnable {
    @Override
    public final void run() {
        // Opens the keyboard for the input unless it is already shown
        if (!KeyboardUtils.isKeyboardVisible(this.editText)) KeyboardUtils.showKeyboard(this.editText);
    }

    public CreateInvitationConnectedFragmentShowKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    /**
     * The input the keyboard is opened for, set once in the constructor.
     */
    public final EditText editText;
}
