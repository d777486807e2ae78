/*
 * A deferred call that returns the paged messages-with-participants query for one DID from the
 * repository's message DAO. No query is made until invoke runs.
 */
package app.message2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserByDidFunction extends Lambda implements Function0 {
    public final MessageRepository repository;
    public final String did;

    @Override
    public final Object invoke() {
        return this.repository.messageDao.getMessagesWithParticipantPaged(this.did);
    }

    public UserByDidFunction(MessageRepository messageRepository, String str) {
        super(0);
        this.repository = messageRepository;
        this.did = str;
    }
}
