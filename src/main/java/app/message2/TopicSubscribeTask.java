/*
 * Carries the inputs of a topic creation and, when called, hands them to repository.database.p
 * inside a TopicCreationAction.
 */
package app.message2;

import com.lannevel.android.data.dto.topic.CreatingTopicResult;
import com.lannevel.android.data.dto.topic.TopicResponseDto;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class TopicSubscribeTask implements Callable {
    /**
     * The repository supplies database and is also passed into the action as its first argument.
     */
    public final TopicRepository repository;
    public final String topicDid;
    public final String topicName;
    public final TopicResponseDto response;
    public final CreatingTopicResult result;
    public final String subDid;

    /**
     * Stores all six values unchecked; a null is only caught when call() runs, so building the
     * task never throws.
     */
    public TopicSubscribeTask(TopicRepository repository, String topicDid, String topicName, TopicResponseDto response, CreatingTopicResult result, String subDid) {
        this.repository = repository;
        this.topicDid = topicDid;
        this.topicName = topicName;
        this.response = response;
        this.result = result;
        this.subDid = subDid;
    }

    @Override
    public final Object call() {
        TopicRepository topicRepository = this.repository;
        String topicDid = this.topicDid;
        String topicName = this.topicName;
        TopicResponseDto response = this.response;
        CreatingTopicResult result = this.result;
        String subDid = this.subDid;
        // The checks run in parameter order and the first null throws before database.p is
        // reached, so the action is never built with a missing value.
        Intrinsics.checkNotNullParameter(topicRepository, "this$0");
        Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
        Intrinsics.checkNotNullParameter(topicName, "$topicName");
        Intrinsics.checkNotNullParameter(response, "$response");
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(subDid, "$subDid");
        // The six captured values are passed in field order to TopicCreationAction. The task
        // always returns Unit.INSTANCE, whatever the action does.
        topicRepository.database.p(new TopicCreationAction(topicRepository, topicDid, topicName, response, result, subDid));
        return kotlin.Unit.INSTANCE;
    }
}
