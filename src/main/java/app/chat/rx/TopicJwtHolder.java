/*
 * Bundles the message broker with a topic JWT encryptor. Once, at construction, it also derives a
 * de-duplicated view of the broker's topic responses.
 */
package app.chat.rx;

import messaging.broker.MessageBroker;

import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.jwt.encrypt.topic.TopicJWTEncryptor;

import com.lannevel.android.data.dto.topic.TopicResponseDto;

import responses.TopicResponseCheck;

import io.reactivex.Flowable;

public final class TopicJwtHolder {

    public final MessageBroker messageBroker;
    public final TopicJWTEncryptor topicJWTEncryptor;
    /** The same encryptor, under the name the accept step uses. */
    public final TopicJWTEncryptor jwtGenerator;
    /**
     * Also points at the constructor's encryptor, so all three encryptor names share one instance
     * and its state.
     */
    public final TopicJWTEncryptor jwtFactory;
    public final Flowable<TopicResponseDto<?, ?>> encryptedTopicFlow;
    /** The same flow as encryptedTopicFlow: the topic updates the application applies while it runs. */
    public final Flowable<TopicResponseDto<?, ?>> updates;

    public TopicJwtHolder(MessageBroker messageBroker, TopicJWTEncryptor topicJWTEncryptor) {
        Intrinsics.checkNotNullParameter(messageBroker, "messageBroker");
        Intrinsics.checkNotNullParameter(topicJWTEncryptor, "topicJWTEncryptor");
        this.messageBroker = messageBroker;
        this.topicJWTEncryptor = topicJWTEncryptor;
        this.jwtGenerator = topicJWTEncryptor;
        this.jwtFactory = topicJWTEncryptor;
        Flowable<TopicResponseDto<?, ?>> topicResponses = messageBroker.topicResponsesView;
        TopicResponseCheck responseCheck = TopicResponseCheck.INSTANCE;
        // Only consecutive repeats, as judged by TopicResponseCheck, are dropped. A response
        // matching an earlier item but not the latest one passes again, and each subscriber tracks
        // its own last item.
        this.encryptedTopicFlow = topicResponses.distinctUntilChanged(responseCheck);
        this.updates = this.encryptedTopicFlow;
    }

}
