package transaction;

import java.util.List;

import app.message2.MessageRepository;
import kotlin.Pair;

/**
 * Stores edited message texts, given as (messageId, text) pairs, in one transaction. kind does not
 * change the body.
 */
public final class MessageContentsUpdate implements Runnable {
    public final List idsWithContents;
    public final MessageRepository repository;
    public final int kind;

    public MessageContentsUpdate(List idsWithContents, MessageRepository repository, int kind) {
        this.idsWithContents = idsWithContents;
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (Object item : idsWithContents) {
            Pair pair = (Pair) item;
            repository.getMessageDao().updateMessageLabel((String) pair.getFirst(), (String) pair.getSecond());
        }
    }
}
