/*
 * Receives the set of message ids to leave out for one topic. It runs an ExcludedMessagesTask for
 * that topic and set inside a transaction on the repository's database, so the task's writes
 * commit together or not at all.
 */
package app.message;

import com.lannevel.android.ui.message.MessageViewModel;

import app.message2.MessageRepository;
import task.ExcludedMessagesTask;

import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExcludedIdsHandler extends Lambda<Unit> implements Function1<Set<? extends String>, Unit> {
    public final MessageViewModel viewModel;
    public final String topicDid;

    public ExcludedIdsHandler(MessageViewModel viewModel, String topicDid) {
        super(1);
        this.viewModel = viewModel;
        this.topicDid = topicDid;
    }

    @Override
    public Unit invoke(Set<? extends String> set) {
        Set<? extends String> excludedIds = set;
        Intrinsics.checkNotNullParameter(excludedIds, "excludedIds");
        MessageRepository messageRepository = this.viewModel.messageRepository;
        String topicDid = this.topicDid;
        // The topic id is checked when the handler runs, not when it is built, so a null id fails
        // only on invocation.
        Intrinsics.checkNotNullExpressionValue(topicDid, "topicDid");
        Objects.requireNonNull(messageRepository);
        messageRepository.database.runInTransaction(new ExcludedMessagesTask(messageRepository, topicDid, excludedIds, 1));
        return Unit.INSTANCE;
    }
}
