package app.message2;

import com.lannevel.android.data.entity.Topic;
import com.lannevel.android.data.jwt.DecryptAcceptingInvitationResult;

/**
 * Transaction body run when a notified invitation acceptance has been decrypted (kind 1): stores
 * the decrypted message, key, CEK and participant, then refreshes the topic's connection state.
 */
public final class AcceptedInvitationSaver implements Runnable {
    public final TopicRepository repository;
    public final DecryptAcceptingInvitationResult result;
    public final Topic topic;
    public final int kind;

    public AcceptedInvitationSaver(TopicRepository repository, DecryptAcceptingInvitationResult result, Topic topic, int kind) {
        this.repository = repository;
        this.result = result;
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public void run() {
        repository.saveDecryptedResult(result);
        repository.updateConnectionState(topic.getTopicDID());
    }
}
