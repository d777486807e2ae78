package com.lannevel.android.ui.connection.create.invitation;

import android.widget.EditText;

import androidx.activity.m_2;

/**
 * Posted from onViewCreated with a 30 ms delay. It keeps its input view until it runs.
 */
public final class CreateInvitationConnectedFragmentShowKeyboardRunnable implements Runnable {
    @Override
    public final void run() {
        // Opens the keyboard for the input unless it is already shown
        if (!m_2.n(this.editText)) m_2.p(this.editText);
    }

    public CreateInvitationConnectedFragmentShowKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    public final EditText editText;
}
