/*
 * Handles each new list of uploads for one topic. It serves both as a Kotlin one-argument function
 * and as an RxJava Consumer, and accept simply calls invoke. An empty or null list marks the topic
 * as not uploading in the cache. Otherwise, only the first pair is started through the cache,
 * along with the processor it was built with.
 */
package app.message;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Watches the topic's current upload: a non-empty list starts its first (messageId, upload) pair;
 * an empty one means nothing runs for the topic.
 */
public final class CompressionStateConsumer extends Lambda<Unit> implements Function1<Object, Unit>, Consumer<Object> {
    public final MessageCache fileHandler;
    public final String topicDid;
    public final BehaviorProcessor<List<Pair<String, Completable>>> currentUploadingFileProcessor;

    public CompressionStateConsumer(MessageCache fileHandler, String topicDid,
            BehaviorProcessor currentUploadingFileProcessor) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.fileHandler = fileHandler;
        this.topicDid = topicDid;
        this.currentUploadingFileProcessor = currentUploadingFileProcessor;
    }

    @Override
    public final Unit invoke(Object value) {
        // Unchecked cast: a value that is not a List throws ClassCastException here.
        List<Pair<String, Completable>> uploads = (List<Pair<String, Completable>>) value;
        // Null is treated like an empty list rather than failing.
        if (uploads == null || uploads.isEmpty()) {
            fileHandler.uploadingByTopic.put(topicDid, Boolean.FALSE);
        } else {
            // Only index 0 is read. Later pairs in the same list are not acted on in this call.
            Pair<String, Completable> upload = uploads.get(0);
            fileHandler.startUpload(topicDid, upload.getFirst(), upload.getSecond(), currentUploadingFileProcessor);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void accept(Object value) {
        invoke(value);
    }
}
