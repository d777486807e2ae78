/*
 * Runs one follow-up action when an Rx result arrives; the arriving value itself is ignored. The
 * kind code picks the action and fixes how owner, key and payload are cast. Kind 0 marks a message
 * as downloading and starts its download. Kind 1 checks download progress, and any other kind
 * publishes a text message request.
 */
package app.message;

import com.lannevel.android.data.dto.message.MessageRequestDataDto;
import com.lannevel.android.data.dto.message.MessageRequestDto;
import com.lannevel.android.data.dto.message.TextMessageParams;

import app.chat.rx.MessagePublisher;
import io.reactivex.functions.Consumer;

public final class MessageResultCallback implements Consumer {

    public final String messageKey;
    public final Object owner;
    public final Object payload;
    public final int kind;

    /**
     * Argument order is owner, key, payload, kind; the fields are assigned in a different order,
     * which has no effect.
     */
    public MessageResultCallback(Object obj, String str, Object obj2, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.messageKey = str;
        this.payload = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // Here the key is the message id and the payload is the topic id.
            case 0: {
                MessageCache cache = (MessageCache) this.owner;
                String messageId = this.messageKey;
                String topicDid = (String) this.payload;
                cache.statusStore.updateMessageStatus(messageId, "DOWNLOADING");
                cache.downloadFile(topicDid, messageId, 0);
                return;
            }
            // The roles swap from case 0: the key is the topic id and the payload is the message
            // id.
            case 1: {
                MessageCache cache = (MessageCache) this.owner;
                String topicDid = this.messageKey;
                String messageId = (String) this.payload;
                cache.checkDownloadProgress(topicDid, messageId);
                return;
            }
            // Any kind other than 0 and 1 expects a MessagePublisher owner and TextMessageParams
            // payload; other types fail the cast.
            default: {
                MessagePublisher publisher = (MessagePublisher) this.owner;
                String requestId = this.messageKey;
                TextMessageParams params = (TextMessageParams) this.payload;
                // The key becomes the request id, and "publish_messages" is set on both the outer
                // request and its data object.
                publisher.messageBroker.sendRequest(new MessageRequestDto("publish_messages",
                        new MessageRequestDataDto<>(requestId, "2.0", "publish_messages", params)));
                return;
            }
        }
    }
}
