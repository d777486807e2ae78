/*
 * An RxJava Function with two kinds over a MessageCache and three strings. Kind 0 takes a List and
 * runs RunningUploadCanceller on it only when hasPendingUpload returns false. It then completes
 * with the DAO's cancelMessage for the message. Any other kind ignores its input, loads the
 * message by id and resends it as a file message through ResendFileMessageFunction, subscribed on
 * IO.
 */
package app.message;

import java.util.List;

import app.message2.DispatchRunnable;
import app.message2.MessageRepository;
import app.data.ResendFileMessageFunction;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class MessageResendFunction implements Function {
    public final MessageCache owner;
    /**
     * This holds the cek id when the object is built by MessageFileUploader, and kind 0 passes it
     * to hasPendingUpload.
     */
    public final String ownerId;
    public final String messageId;
    public final String payload;

    public final int kind;

    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object input) {
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = this.owner;
                String str = this.ownerId;
                String str2 = this.messageId;
                String str3 = this.payload;
                List list = (List) input;
                Completable complete;
                if (!messageCache.hasPendingUpload(str, str2)) {
                    complete = new CompletableFromAction(new RunningUploadCanceller(list, str2));
                } else {
                    complete = CompletableEmpty.INSTANCE;
                }
                // andThen starts cancelMessage only after the first step completes, so if the
                // canceller throws, the message is not cancelled.
                return complete.andThen(messageCache.messageRepository.messageDao.cancelMessage(str2, str3));
            }
            default: {
                MessageCache messageCache2 = this.owner;
                String str4 = this.ownerId;
                String str5 = this.messageId;
                String str6 = this.payload;
                MessageRepository messageRepository = messageCache2.messageRepository;
                Maybe found = messageRepository.messageDao.findMessage(str5);
                Single notFound = Single.error(new IllegalStateException("resend message must not be null"));
                // An empty lookup becomes an IllegalStateException, so ResendFileMessageFunction
                // only ever receives a message that exists.
                MaybeSwitchIfEmptySingle resendMessage = new MaybeSwitchIfEmptySingle<>(found, notFound);
                SingleFlatMap map = new SingleFlatMap<>(resendMessage, new ResendFileMessageFunction(messageRepository, str6, str4, str5, 0));
                return messageCache2.subscribeOnIo(new CompletableFromSingle<>(map));
            }
        }
    }

    /**
     * The arguments come in the order cek id, message id, topic id, and the last argument picks
     * the kind.
     */
    public MessageResendFunction(MessageCache messageCache, String cekId, String messageId, String topicDid, int i) {
        this.kind = i;
        this.owner = messageCache;
        this.ownerId = cekId;
        this.messageId = messageId;
        this.payload = topicDid;
    }
}
