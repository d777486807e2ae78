/*
 * Handles a single message by calling MessageViewModel.uploadTopicImage with the view model, the
 * context and that message's id. DeleteAllMessagesHandler makes the same call once for each
 * element of a list.
 */
package app.message;

import android.content.Context;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.message.MessageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageDeleteHandler extends Lambda<Unit> implements Function1<Message, Unit> {
    public final MessageViewModel viewModel;
    public final Context context;

    public MessageDeleteHandler(MessageViewModel viewModel, Context context) {
        super(1);
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public Unit invoke(Message message) {
        Message it = message;
        Intrinsics.checkNotNullParameter(it, "message");
        MessageViewModel.uploadTopicImage(this.viewModel, this.context, it.getMessageId());
        return Unit.INSTANCE;
    }
}
