/*
 * Gathers the file service, message broker and JWT encryptor that file request callbacks work
 * with, and exposes the broker's file response stream as responses. The constructor rejects null
 * arguments. It reads fileResponsesView only once, so responses keeps the stream the broker held
 * at that moment.
 */
package app.chat.rx;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.jwt.encrypt.message.MessageJWTEncryptor;

import api.FileService;
import io.reactivex.Flowable;
import kotlin.jvm.internal.Intrinsics;
import messaging.broker.MessageBroker;

public final class FileMessageManager {
    public final FileService fileService;
    public final MessageBroker messageBroker;
    public final MessageJWTEncryptor messageJWTEncryptor;
    public final Flowable<FileResponseDto<?>> responses;

    public FileMessageManager(FileService fileService, MessageBroker messageBroker, MessageJWTEncryptor messageJWTEncryptor) {
        Intrinsics.checkNotNullParameter(fileService, "fileService");
        Intrinsics.checkNotNullParameter(messageBroker, "messageBroker");
        Intrinsics.checkNotNullParameter(messageJWTEncryptor, "messageJWTEncryptor");
        this.fileService = fileService;
        this.messageBroker = messageBroker;
        this.messageJWTEncryptor = messageJWTEncryptor;
        this.responses = messageBroker.fileResponsesView;
    }
}
