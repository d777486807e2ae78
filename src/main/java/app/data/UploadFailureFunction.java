package app.data;

import java.io.File;

import app.message2.MessageFactory;
import io.reactivex.functions.Function;

/**
 * Maps the file id returned by the upload to the UploadResultData of the message (MessageFactory
 * kind 0, which has the same topicDid, messageId and original-file captures).
 */
public final class UploadFailureFunction implements Function {
    public final String topicDid;
    public final String messageId;
    public final File originFile;

    public UploadFailureFunction(String topicDid, String messageId, File originFile) {
        this.topicDid = topicDid;
        this.messageId = messageId;
        this.originFile = originFile;
    }

    @Override
    public final Object apply(Object fileId) {
        return new MessageFactory(topicDid, messageId, originFile).apply(fileId);
    }
}
