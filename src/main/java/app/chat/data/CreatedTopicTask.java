/*
 * A Callable that holds the repository, the topic's DID and name, the server response, the
 * creation result and a second DID. When called, it runs a TopicSubscribeTask built from exactly
 * these values and returns whatever that task returns.
 */
package app.chat.data;

import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;

import java.util.concurrent.Callable;

import app.message2.TopicRepository;
import app.message2.TopicSubscribeTask;

/**
 * Stores the group topic created by create_topic (Completable.fromCallable in DispatchingMapper);
 * the body is TopicSubscribeTask, which has the same captures.
 */
public final class CreatedTopicTask implements Callable<Object> {
    public final TopicRepository topicRepository;
    public final String topicDid;
    public final String topicName;
    public final TopicResponseDto response;
    public final CreatingTopicResult result;
    public final String subDid;

    /**
     * Stores the six values as given, with no checks; they are final, so every call uses the same
     * ones.
     */
    public CreatedTopicTask(TopicRepository topicRepository, String topicDid, String topicName, TopicResponseDto response,
            CreatingTopicResult result, String subDid) {
        this.topicRepository = topicRepository;
        this.topicDid = topicDid;
        this.topicName = topicName;
        this.response = response;
        this.result = result;
        this.subDid = subDid;
    }

    @Override
    public final Object call() {
        // A new TopicSubscribeTask is built on every call, so calling twice runs the body twice
        // with the same captured values.
        return new TopicSubscribeTask(topicRepository, topicDid, topicName, response, result, subDid).call();
    }
}
