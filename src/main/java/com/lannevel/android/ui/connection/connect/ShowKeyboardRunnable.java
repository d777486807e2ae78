package com.lannevel.android.ui.connection.connect;

import android.widget.EditText;

import androidx.activity.m_2;

/**
 * Holds the field that the delayed keyboard request acts on when it is run.
 */
public final class ShowKeyboardRunnable implements Runnable {
   public final EditText editText;

   public ShowKeyboardRunnable(EditText editText) {
      this.editText = editText;
   }

   @Override
   public final void run() {
      if (!m_2.n(this.editText)) {
         m_2.p(this.editText);
      }

   }
}
