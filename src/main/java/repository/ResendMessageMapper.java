package repository;

import app.message2.FileRepository;
import app.message2.MessageFunction;
import io.reactivex.functions.Function;

/**
 * Stored file message to the get_file_download_url reply of its file (MessageFunction selector 0
 * has this body for the same repository and message id). kind does not change the body.
 */
public final class ResendMessageMapper implements Function {
    public final FileRepository fileRepository;
    public final String messageId;
    public final int kind;

    public ResendMessageMapper(FileRepository fileRepository, String messageId, int kind) {
        this.fileRepository = fileRepository;
        this.messageId = messageId;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object message) {
        return new MessageFunction(fileRepository, messageId, kind).apply(message);
    }
}
