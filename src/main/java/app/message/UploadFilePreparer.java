package app.message;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.completable.CompletableFromCallable;

import java.io.File;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import rx.RxSubscriber;

/**
 * First step of uploading a file message: the message's folder under parentFolderName (named
 * after the last ':' part of the message id) is made, the message's upload state is set (MessageTask
 * kind 0, on the io scheduler) and the file is handed on unchanged. This is the path
 * MediaDownloadSubscriber takes for files that are not videos; videos take it too, as the video
 * compression library is not part of the build.
 */
public final class UploadFilePreparer implements SingleOnSubscribe<File> {
    public final String messageId;
    public final String parentFolderName;
    public final File file;
    public final MessageCache owner;
    public final String topicDid;

    public UploadFilePreparer(String messageId, String parentFolderName, File file, MessageCache owner, String topicDid) {
        this.messageId = messageId;
        this.parentFolderName = parentFolderName;
        this.file = file;
        this.owner = owner;
        this.topicDid = topicDid;
    }

    @Override
    public final void subscribe(SingleEmitter<File> emitter) {
        String subFolder = (String) CollectionsKt.last(StringsKt.split(messageId, new String[]{":"}, false, 0));
        File folder = new File(parentFolderName + "/" + subFolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        MessageTask messageTask = new MessageTask(owner, topicDid, messageId, 0);
        owner.addDisposable(RxSubscriber.subscribeCompletable(owner.subscribeOnIo(new CompletableFromCallable(messageTask)),
                RxSubscriber.ERROR_CONSUMER));
        emitter.onSuccess(file);
    }
}
