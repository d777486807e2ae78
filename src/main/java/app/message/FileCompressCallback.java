package app.message;

import java.io.File;

import io.reactivex.SingleEmitter;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Result of the compression of a video before its upload: the compressed file goes to the
 * emitter of MediaDownloadSubscriber, progress goes to the topic's upload state. The methods have
 * the shape of the video compressor's CompressionListener (onStart, onSuccess, onFailure,
 * onProgress, onCancelled); that library is not in the build, so the class implements no
 * interface of it.
 */
public final class FileCompressCallback {
    public final MessageCache owner;
    public final String topicDid;
    public final SingleEmitter emitter;

    public FileCompressCallback(MessageCache owner, String topicDid, SingleEmitter emitter) {
        this.owner = owner;
        this.topicDid = topicDid;
        this.emitter = emitter;
    }

    public final void onStart(int index) {
        onProgress(index, 0f);
    }

    public final void onProgress(int index, float percent) {
        BehaviorSubject<UploadingFileMetadata> state = owner.getUploadState(topicDid);
        UploadingFileMetadata current = state.getValue();
        if (current != null && current.messageId != null) {
            state.onNext(new UploadingFileMetadata(current.messageId, (int) percent, current.textAnimationStatus));
        }
    }

    public final void onSuccess(int index, long size, String path) {
        if (path == null) {
            emitter.onError(new IllegalStateException("compressed file path is null"));
        } else {
            emitter.onSuccess(new File(path));
        }
    }

    public final void onFailure(int index, String failureMessage) {
        emitter.onError(new IllegalStateException(failureMessage));
    }

    public final void onCancelled(int index) {
        emitter.onError(new IllegalStateException("video compression cancelled"));
    }
}
