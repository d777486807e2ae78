/*
 * A text watcher that enables the send button only while the message input holds non-blank text;
 * onTextChanged is the only callback that acts.
 */
package app.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.text.StringsKt;

public final class MessageInputWatcher implements TextWatcher {
    public final MessageFragment fragment;

    @java.lang.Override
    public final void afterTextChanged(Editable editable) {
    }

    @java.lang.Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @java.lang.Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        MessageFragment messageFragment = this.fragment;
        // Null, empty or whitespace-only text disables the button, so "  " disables it and " a"
        // enables it.
        messageFragment.getBinding2().sendButton.setEnabled(!(charSequence == null || StringsKt.isBlank(charSequence)));
    }

    public MessageInputWatcher(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }
}
