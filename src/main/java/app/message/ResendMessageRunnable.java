/*
 * Resends one stored message for a topic as an RxJava chain. The message is looked up by id
 * through the cache's FileRepository, and an empty lookup becomes an IllegalStateException. A
 * found message goes through ResendMessageMapper and then ResendFunction. TopicOperationMapper
 * turns the result into a completable using the topic and the file info, and the subscription's
 * disposable is stored in the owner's metadataCache under the message id.
 */
package app.message;

import com.lannevel.android.data.entity.FileInfo;

import app.message2.FileRepository;
import repository.ResendStopAction;
import repository.ResendMessageMapper;
import app.message2.TopicOperationMapper;
import resend.ResendFunction;
import rx.RxSubscriber;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapMaybe;

public final class ResendMessageRunnable implements Action {
    public final MessageCache owner;
    public final String messageId;
    public final String topicDid;
    public final FileInfo fileInfo;

    public ResendMessageRunnable(MessageCache owner, String messageId, String topicDid, FileInfo fileInfo) {
        this.owner = owner;
        this.messageId = messageId;
        this.topicDid = topicDid;
        this.fileInfo = fileInfo;
    }

    @Override
    public final void run() {
        MessageCache owner = this.owner;
        String messageId = this.messageId;
        String topicDid = this.topicDid;
        FileInfo fileInfo = this.fileInfo;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(messageId, "$messageId");
        Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
        Intrinsics.checkNotNullParameter(fileInfo, "$fileInfo");
        FileRepository fileRepository = owner.fileRepository;
        Objects.requireNonNull(fileRepository);
        Maybe temporary = fileRepository.messageDao.findMessage(messageId);
        // This error source is used when no message has that id, so the chain fails instead of
        // completing empty.
        Single onErrorSource = Single.error(new IllegalStateException("resend message must not be null"));
        Objects.requireNonNull(temporary);
        MaybeSwitchIfEmptySingle messageOrError = new MaybeSwitchIfEmptySingle<>(temporary, onErrorSource);
        ResendMessageMapper messageMapper = new ResendMessageMapper(fileRepository, messageId, 0);
        SingleFlatMap mapped = new SingleFlatMap<>(messageOrError, messageMapper);
        // If ResendFunction yields an empty Maybe, flatMapCompletable completes without calling
        // TopicOperationMapper.
        ResendFunction resendFunction = new ResendFunction(fileRepository, 0);
        // Runs lookup, mapping and resend on the io scheduler, then the topic mapping; an error
        // marks the message failed and a dispose marks it stopped.
        Disposable disposable = RxSubscriber.subscribeSilently(owner.subscribeOnIo(new SingleFlatMapMaybe<>(mapped, resendFunction)
                .doOnError(new ResendErrorAction(owner, messageId, 0))
                .flatMapCompletable(new TopicOperationMapper(owner, topicDid, fileInfo, messageId, 2))
                .doOnDispose(new ResendStopAction(owner, messageId, 3))));
        // The entry is stored only after subscribing, so it exists only once the chain has been
        // started.
        owner.metadataCache.put(messageId, disposable);
    }
}
