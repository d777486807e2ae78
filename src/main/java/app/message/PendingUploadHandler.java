package app.message;

import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;

/**
 * concatMapCompletable step of the topic's upload queue: whenever uploads wait and none runs, the
 * first one is handed to the current-upload processor (MessageFlowFunction kind 0, which runs
 * TopicTaskCallable kind 1). The incoming (queue, canUpload) pair itself is not read.
 */
public final class PendingUploadHandler implements Function {
    public final MessageCache fileHandler;
    public final String topicDid;
    public final BehaviorProcessor currentUploadingFileProcessor;
    public final int kind;

    public PendingUploadHandler(MessageCache fileHandler, String topicDid, BehaviorProcessor currentUploadingFileProcessor, int kind) {
        this.fileHandler = fileHandler;
        this.topicDid = topicDid;
        this.currentUploadingFileProcessor = currentUploadingFileProcessor;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object pair) {
        return new MessageFlowFunction(fileHandler, topicDid, currentUploadingFileProcessor, 0).apply(pair);
    }
}
