/*
 * Handles a list of messages by calling MessageViewModel.uploadTopicImage with the view model, the
 * context and each message's id. It makes one call per element in list order, and an empty list
 * makes no call.
 */
package app.message;

import android.content.Context;

import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.message.MessageViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteAllMessagesHandler extends Lambda<Unit> implements Function1<List<Message>, Unit> {
    public final MessageViewModel viewModel;
    public final Context context;

    public DeleteAllMessagesHandler(MessageViewModel viewModel, Context context) {
        super(1);
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public Unit invoke(List<Message> list) {
        List<Message> list2 = list;
        // A null list fails here with Kotlin's null-parameter exception, before any call is made.
        Intrinsics.checkNotNullParameter(list2, "list");
        for (Message message : list2) {
            MessageViewModel.uploadTopicImage(this.viewModel, this.context, message.getMessageId());
        }
        return Unit.INSTANCE;
    }
}
