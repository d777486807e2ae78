package app.message2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the participant changes of one update by handing all three collections to a single
 * DeferredTask (kind 0).
 */
public final class ParticipantsUpdateTask implements Callable, io.reactivex.functions.Action {
    public final MessageRepository owner;
    public final List actualParticipants;
    public final List leavedParticipants;
    public final Set usableColors;

    @Override
    public final Object call() {
        MessageRepository owner = this.owner;
        List actualParticipants = this.actualParticipants;
        List leavedParticipants = this.leavedParticipants;
        Set usableColors = this.usableColors;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(actualParticipants, "$actualParticipants");
        Intrinsics.checkNotNullParameter(leavedParticipants, "$leavedParticipants");
        Intrinsics.checkNotNullParameter(usableColors, "$usableColors");
        // Actual participants, leaved participants and usable colours go to
        // DeferredTask together, in that order.
        owner.database.p(new DeferredTask(actualParticipants, leavedParticipants, owner, usableColors, 0));
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The colour button's Completable (TopicStateMapper) runs this as its action.
     */
    @Override
    public final void run() {
        call();
    }

    public ParticipantsUpdateTask(MessageRepository messageRepository, List list, List list2, Set set) {
        this.owner = messageRepository;
        this.actualParticipants = list;
        this.leavedParticipants = list2;
        this.usableColors = set;
    }
}
