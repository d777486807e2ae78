package app.message2;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies the participant changes of one update by handing all three collections to a single
 * ParticipantsTransaction.
 */
public final class ParticipantsUpdateTask implements Callable {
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
        // ParticipantsTransaction together, in that order.
        owner.database.p(new ParticipantsTransaction(actualParticipants, leavedParticipants, owner, usableColors, 0));
        return kotlin.Unit.INSTANCE;
    }

    public ParticipantsUpdateTask(MessageRepository messageRepository, List list, List list2, Set set) {
        this.owner = messageRepository;
        this.actualParticipants = list;
        this.leavedParticipants = list2;
        this.usableColors = set;
    }
}
