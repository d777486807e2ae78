/*
 * Sends one "fetch_topics_messages" request through the publisher's message broker each time
 * RxJava calls accept. It uses the request id and parameters captured at construction. The value
 * passed to accept is ignored, so only the moment of the call matters.
 */
package app.chat.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.dto.message.TopicWithMessagesData;
import com.lannevel.android.data.dto.message.TopicWithMessagesDto;
import com.lannevel.android.data.dto.message.TopicWithMessagesParams;

public final class FetchTopicsMessagesCallback implements Consumer {
    public final MessagePublisher service;
    public final String requestId;
    public final TopicWithMessagesParams params;

    public FetchTopicsMessagesCallback(MessagePublisher messagePublisher, String requestId, TopicWithMessagesParams topicWithMessagesParams) {
        this.service = messagePublisher;
        this.requestId = requestId;
        this.params = topicWithMessagesParams;
    }

    @Override
    public final void accept(Object obj) {
        MessagePublisher publisher = this.service;
        String requestId = this.requestId;
        TopicWithMessagesParams params = this.params;
        // A null publisher, request id or params throws here, so nothing is sent.
        Intrinsics.checkNotNullParameter(publisher, "this$0");
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        Intrinsics.checkNotNullParameter(params, "$params");
        // The method name is passed both to the outer dto and to the inner data, so renaming the
        // request means changing both strings.
        publisher.messageBroker.sendRequest(new TopicWithMessagesDto("fetch_topics_messages", new TopicWithMessagesData(requestId, "2.0", "fetch_topics_messages", params)));
    }
}
