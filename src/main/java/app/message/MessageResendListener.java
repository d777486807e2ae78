package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Called when a message resend has been handed over: the chat reloads its first and last pages.
 */
public final class MessageResendListener extends Lambda<Unit> implements Function0<Unit> {
    public final MessageViewModel viewModel;

    public MessageResendListener(MessageViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        viewModel.refreshSubject.onNext(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
