package com.lannevel.android.ui.connection.create.topic;

import android.widget.EditText;

import androidx.activity.m_2;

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
        // Posted from initViews with a 30 ms delay. It calls m_2.p on the field only when m_2.n
        // returns false for it.
        if (!m_2.n(editText)) {
            EditText editText2 = this.editText;
            Intrinsics.checkNotNullExpressionValue(editText2, "");
            m_2.p(editText2);
        }
    }
}
