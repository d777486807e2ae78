package app.data;

import app.message2.MessagePublishMapper;
import app.message2.MessageRepository;
import io.reactivex.functions.Function;

/**
 * Publishes a stored file message once its file is uploaded (MessageResendFunction kind 1): the
 * stored message in, the publish Single out. The body is MessagePublishMapper type 0, which has
 * the same (repository, topicDid, cekId, messageId) captures.
 */
public final class ResendFileMessageFunction implements Function {
    public final MessageRepository messageRepository;
    public final String topicDid;
    public final String cekId;
    public final String messageId;
    public final int kind;

    public ResendFileMessageFunction(MessageRepository messageRepository, String topicDid, String cekId, String messageId, int kind) {
        this.messageRepository = messageRepository;
        this.topicDid = topicDid;
        this.cekId = cekId;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object message) {
        return new MessagePublishMapper(messageRepository, topicDid, cekId, messageId, kind).apply(message);
    }
}
