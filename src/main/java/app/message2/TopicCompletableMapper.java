package app.message2;

import com.lannevel.android.data.entity.Topic;

import io.reactivex.functions.Function;

/**
 * remove_connection reply (Triple of params, creation time and response) to the Completable that
 * stores the removal; the body is MessagePublishMapper type 1, which has the same captures. A topic
 * without a CEK has no cekId; it is passed on as "".
 */
public final class TopicCompletableMapper implements Function {
    public final TopicRepository repository;
    public final String topicDid;
    public final String cekId;
    public final Topic topic;
    public final int kind;

    public TopicCompletableMapper(TopicRepository repository, String topicDid, String cekId, Topic topic, int kind) {
        this.repository = repository;
        this.topicDid = topicDid;
        this.cekId = cekId;
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object reply) {
        return new MessagePublishMapper(repository, topicDid, cekId == null ? "" : cekId, topic, kind).apply(reply);
    }
}
