package app.message2;

import java.util.List;
import java.util.Set;

import io.reactivex.functions.Action;

/**
 * Gives the participants of a topic new bubble colours (the colour button of the chat menu); the
 * work is ParticipantsUpdateTask, which has the same captures.
 */
public final class ParticipantColorsAction implements Action {
    public final MessageRepository repository;
    public final List activeParticipants;
    public final List deletedParticipants;
    public final Set messageColors;

    public ParticipantColorsAction(MessageRepository repository, List activeParticipants, List deletedParticipants, Set messageColors) {
        this.repository = repository;
        this.activeParticipants = activeParticipants;
        this.deletedParticipants = deletedParticipants;
        this.messageColors = messageColors;
    }

    @Override
    public final void run() {
        new ParticipantsUpdateTask(repository, activeParticipants, deletedParticipants, messageColors).call();
    }
}
