package app.message2;

import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;

/**
 * Stores a group topic the user has just created (run in one transaction by TopicSubscribeTask);
 * the body is TopicCreatedHandler, which has the same captures.
 */
public final class TopicCreationAction implements Runnable {
    public final TopicRepository repository;
    public final String topicDid;
    public final String topicName;
    public final TopicResponseDto response;
    public final CreatingTopicResult result;
    public final String subDid;

    public TopicCreationAction(TopicRepository repository, String topicDid, String topicName, TopicResponseDto response,
            CreatingTopicResult result, String subDid) {
        this.repository = repository;
        this.topicDid = topicDid;
        this.topicName = topicName;
        this.response = response;
        this.result = result;
        this.subDid = subDid;
    }

    @Override
    public final void run() {
        new TopicCreatedHandler(repository, topicDid, topicName, response, result, subDid).run();
    }
}
