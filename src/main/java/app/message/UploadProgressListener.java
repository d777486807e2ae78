package app.message;

import com.lannevel.android.data.dto.ProgressRequestBody;

import java.io.File;

/**
 * Progress of the HTTP upload of an encrypted file, shown as the topic's upload state. Failures
 * are not handled here: they fail the upload chain itself.
 */
public final class UploadProgressListener implements ProgressRequestBody.FileUploadCallback {
    public final MessageCache messageCache;
    public final String topicDid;

    public UploadProgressListener(MessageCache messageCache, String topicDid) {
        this.messageCache = messageCache;
        this.topicDid = topicDid;
    }

    @Override
    public final void onProgressUpdate(String messageId, int percentage) {
        MessageCache.updateMetadata(messageCache, topicDid, messageId, percentage, 1, 0);
    }

    @Override
    public final void onSuccess(String messageId, File file) {
        MessageCache.updateMetadata(messageCache, topicDid, messageId, 100, 1, 0);
    }

    @Override
    public final void onError(String messageId, File file, String message) {
    }
}
