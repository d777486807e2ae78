package app.message;

import com.lannevel.android.ui.message.MessageFragment;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Delete-all button: the topic DID from the view model opens the "delete all messages" bottom
 * sheet for that topic (ShowDeleteDialogFunction).
 */
public final class PendingResultConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public final MessageFragment fragment;

    public PendingResultConsumer(MessageFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object topicDid) {
        new ShowDeleteDialogFunction(fragment).invoke(topicDid);
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object topicDid) {
        invoke(topicDid);
    }
}
