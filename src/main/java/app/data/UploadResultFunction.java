package app.data;

import java.io.File;

import app.message2.FileInfoUpdater;
import app.message2.FileRepository;
import io.reactivex.functions.Consumer;

/**
 * Stores the file info of the uploaded message: file id, name, type, size and the IV and tag of
 * its encryption (FileInfoUpdater has this body).
 */
public final class UploadResultFunction implements Consumer<Object> {
    public final FileRepository fileRepository;
    public final String messageId;
    public final File originFile;
    public final String initVector;
    public final String tag;

    public UploadResultFunction(FileRepository fileRepository, String messageId, File originFile, String initVector, String tag) {
        this.fileRepository = fileRepository;
        this.messageId = messageId;
        this.originFile = originFile;
        this.initVector = initVector;
        this.tag = tag;
    }

    @Override
    public final void accept(Object uploadResultData) {
        new FileInfoUpdater(fileRepository, messageId, originFile, initVector, tag).accept(uploadResultData);
    }
}
