package app.message2;

import com.lannevel.android.data.entity.MessageColor;
import com.lannevel.android.data.entity.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Run in one transaction by ParticipantsUpdateTask: the colours of the participants who left, and
 * the user's own, stay theirs; every other participant gets a colour picked at random from the rest of
 * the usable colours, no two the same while colours last. kind does not change the body.
 */
public final class ParticipantsTransaction implements Runnable {
    public final List actualParticipants;
    public final List leavedParticipants;
    public final MessageRepository owner;
    public final Set usableColors;
    public final int kind;

    public ParticipantsTransaction(List actualParticipants, List leavedParticipants, MessageRepository owner, Set usableColors, int kind) {
        this.actualParticipants = actualParticipants;
        this.leavedParticipants = leavedParticipants;
        this.owner = owner;
        this.usableColors = usableColors;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List<String> colors = new ArrayList<>((Set<String>) usableColors);
        for (Object leaved : leavedParticipants) {
            colors.remove(((Participant) leaved).getMessageTextColor());
        }
        for (Object item : actualParticipants) {
            if (((Participant) item).isMe()) colors.remove(((Participant) item).getMessageTextColor());
        }
        Collections.shuffle(colors);
        ArrayList<Participant> updated = new ArrayList<>();
        for (Object item : actualParticipants) {
            Participant participant = (Participant) item;
            if (participant.isMe()) {
                continue;
            }
            String color = colors.isEmpty() ? MessageColor.Companion.createRandomMessageColor(Collections.<String>emptyList()) : colors.remove(0);
            updated.add(participant.copy(participant.getSubDid(), participant.getTopicDid(), participant.getInvitationId(),
                    participant.getName(), participant.isMe(), color, participant.isDeleted()));
        }
        if (!updated.isEmpty()) {
            owner.getParticipantDao().update(updated.toArray(new Participant[0]));
        }
    }
}
