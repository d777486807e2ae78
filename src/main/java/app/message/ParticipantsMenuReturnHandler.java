package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Back from the participants screen opened from the chat menu: the chat scrolls to its
 * newest message.
 */
public final class ParticipantsMenuReturnHandler extends Lambda<Unit> implements Function0<Unit> {
    public final MessageFragment fragment;

    public ParticipantsMenuReturnHandler(MessageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        fragment.scrollToBottom();
        return Unit.INSTANCE;
    }
}
