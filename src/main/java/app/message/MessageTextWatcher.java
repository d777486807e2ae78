/*
 * Sends every edit in a text field to the view model's search keyword stream. Only onTextChanged
 * acts; the other two callbacks are empty.
 */
package app.message;

import android.text.Editable;
import android.text.TextWatcher;

import com.lannevel.android.ui.message.MessageFragment;
import com.lannevel.android.ui.message.MessageViewModel;

public final class MessageTextWatcher implements TextWatcher {
    public final MessageFragment fragment;

    public MessageTextWatcher(MessageFragment messageFragment) {
        super();
        this.fragment = messageFragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Object obj;
        MessageFragment messageFragment = this.fragment;
        MessageViewModel messageViewModel = messageFragment.getMessageViewModel();
        // A null CharSequence becomes an empty string, so the subject never receives null. The
        // value sent is always the whole current text, not just the changed span.
        if (charSequence == null) {
            obj = null;
        } else {
            obj = charSequence.toString();
        }
        if (obj == null) {
            obj = "";
        }
        messageViewModel.searchKeywordSubject.onNext((String) obj);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
