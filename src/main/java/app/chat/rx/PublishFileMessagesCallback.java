/*
 * Sends one "publish_file_messages" request through the publisher's message broker whenever RxJava
 * calls accept. The captured request id and file message parameters are wrapped in a
 * MessageRequestDataDto inside a MessageRequestDto. The argument to accept is ignored.
 */
package app.chat.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import com.lannevel.android.data.dto.message.FileMessageParams;
import com.lannevel.android.data.dto.message.MessageRequestDataDto;
import com.lannevel.android.data.dto.message.MessageRequestDto;

public final class PublishFileMessagesCallback implements Consumer {
    public final MessagePublisher service;
    public final String requestId;
    public final FileMessageParams params;

    public PublishFileMessagesCallback(MessagePublisher messagePublisher, String requestId, FileMessageParams fileMessageParams) {
        this.service = messagePublisher;
        this.requestId = requestId;
        this.params = fileMessageParams;
    }

    @Override
    public final void accept(Object obj) {
        MessagePublisher publisher = this.service;
        String requestId = this.requestId;
        FileMessageParams params = this.params;
        // A null captured value throws here, before the request is built, so no partial request
        // reaches the broker.
        Intrinsics.checkNotNullParameter(publisher, "this$0");
        Intrinsics.checkNotNullParameter(requestId, "$requestId");
        Intrinsics.checkNotNullParameter(params, "$params");
        // The method name appears on both the outer dto and the inner data, with "2.0" placed
        // between the request id and the name, so a change to the method must touch both strings.
        publisher.messageBroker.sendRequest(new MessageRequestDto("publish_file_messages", new MessageRequestDataDto<>(requestId, "2.0", "publish_file_messages", params)));
    }
}
