package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Back from the participants screen opened by the empty-chat button: the chat scrolls to its
 * newest message.
 */
public final class ParticipantsReturnHandler extends Lambda<Unit> implements Function0<Unit> {
    public final MessageFragment fragment;

    public ParticipantsReturnHandler(MessageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        fragment.scrollToBottom();
        return Unit.INSTANCE;
    }
}
