/*
 * Shows the soft keyboard for an edit text when run, skipping the call when the keyboard is
 * already visible; posted after focus is requested.
 */
package com.lannevel.android.ui.connection.connect;

import android.widget.EditText;

import keyboard.KeyboardUtils;

public final class ShowKeyboardRunnable implements Runnable {
   public final EditText editText;

   public ShowKeyboardRunnable(EditText editText) {
      this.editText = editText;
   }

   @Override
   public final void run() {
      if (!KeyboardUtils.isKeyboardVisible(this.editText)) {
         KeyboardUtils.showKeyboard(this.editText);
      }

   }
}
