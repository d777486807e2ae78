/*
 * An RxJava Function with two kinds that together encrypt a message file and then upload it. Kind
 * 0 takes the File and runs EncryptFileTask on IO, while a 150 ms interval reports progress. It
 * then flat-maps the encrypted result into a kind 1 instance built from the same cache, message id
 * and topic id. Kind 1 takes a Pair of the encryption result and the original file, and asks for
 * an upload URL with a matched get_file_upload_url request. It uploads the encrypted file with
 * progress, records the result and resends the message with the key id. The encrypted file goes to
 * FileCleanupRunnable, which runs however the chain ends.
 */
package app.message;

import com.lannevel.android.data.dto.ProgressRequestBody;
import com.lannevel.android.data.dto.file.FileRequestDataDto;
import com.lannevel.android.data.dto.file.GetFileUploadUrlParams;
import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.data.entity.User;
import com.lannevel.android.data.jwt.encrypt.file.FileCryptor;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.data.DisposableConsumer;
import app.data.DisposableHandler;
import app.message2.FileRepository;
import app.data.MessageCacheAction;
import app.data.UploadFailureFunction;
import app.data.UploadFunction;
import app.data.UploadResultFunction;
import app.chat.rx.RequestDispatcher;
import app.chat.rx.RequestIdFilter;
import app.chat.rx.FileMessageManager;
import app.chat.rx.RequestDispatcher;
import rx.RxSubscriber;
import io.reactivex.functions.Function;
import app.util3.HexEncoder;
import app.util3.MediaFileUtil;
import kotlin.Pair;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.completable.CompletableDoFinally;
import io.reactivex.internal.operators.flowable.FlowableDoOnEach;
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle;
import io.reactivex.internal.operators.flowable.FlowableFilter;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoAfterSuccess;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageFileUploader implements Function {
    public final MessageCache owner;
    public final String messageId;
    public final String topicDid;

    /**
     * 0 selects the encrypt step and any other value the upload step; it is set by the
     * constructor's last argument.
     */
    public final int kind;

    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object input) throws java.io.IOException {
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = this.owner;
                String str = this.messageId;
                String str2 = this.topicDid;
                File file = (File) input;
                // Ticks every 150 ms while the file is encrypted
                Flowable interval = Flowable.interval(0L, 150L, TimeUnit.MILLISECONDS, Schedulers.computation());
                // The progress callback is built with code 1 and gets the topic id and message id.
                MessageResultCallback progressCallback = new MessageResultCallback(messageCache, str2, str, 1);
                // The ticker starts here, when apply runs, and not when the returned Completable
                // is subscribed. Its disposable goes to trackCompletable and to the encrypt task.
                Disposable progressDisposable = RxSubscriber.subscribeWithHandler(
                        new FlowableDoOnEach<>(interval, progressCallback, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribeOn(messageCache.schedulerProvider.scheduler()),
                        RxSubscriber.DEFAULT_HANDLER);
                messageCache.trackCompletable(progressDisposable);
                SingleCreate encryptSingle = new SingleCreate<>(new EncryptFileTask(messageCache, str2, file, progressDisposable));
                // Both after-success hooks get the ticker's disposable, and they run after the
                // encrypted value has passed downstream.
                SingleDoAfterSuccess withDisposeConsumer = new SingleDoAfterSuccess<>(encryptSingle, new DisposableConsumer(progressDisposable, 1));
                SingleDoAfterSuccess withDisposeHandler = new SingleDoAfterSuccess<>(withDisposeConsumer, new DisposableHandler(progressDisposable, 5));
                // EncryptionErrorHandler is attached as a subscribe hook, not an error hook, and
                // the whole encrypt Single is subscribed through subscribeOnIoSingle.
                Single encrypted = messageCache.subscribeOnIoSingle(new SingleDoOnSubscribe<>(withDisposeHandler, new EncryptionErrorHandler(messageCache, str, 1)));
                // The encrypt Single's value becomes the input Pair of a kind 1 instance, whose
                // Completable is what this step returns.
                return new SingleFlatMapCompletable<>(encrypted, new MessageFileUploader(messageCache, str, str2, 1));
            }
            default: {
                MessageCache messageCache2 = this.owner;
                String str3 = this.messageId;
                String str4 = this.topicDid;
                Pair pair = (Pair) input;
                // input must be a Pair of the encryption result and the original file. file2 is the
                // original; file3 is the encrypted file that gets uploaded.
                FileCryptor.EncryptResult encryptResult = (FileCryptor.EncryptResult) pair.getFirst();
                File file2 = (File) pair.getSecond();
                // The cek id is kept for the resend step, while the IV and tag are hex-encoded and
                // passed to UploadResultFunction.
                String cekId = encryptResult.getCekId();
                String hexString = HexEncoder.toHexString(encryptResult.getIv());
                String hexString2 = HexEncoder.toHexString(encryptResult.getTag());
                File file3 = encryptResult.getFile();
                // The media type is the part of the MIME type before the first slash, so image/png
                // gives image; only the first piece is used.
                List split = StringsKt.split(MediaFileUtil.mimeType(file3), new String[]{"/"}, false, 0);
                String mediaType = split.isEmpty() ? "" : (String) split.get(0);
                UploadProgressListener progressListener = new UploadProgressListener(messageCache2, str4);
                ProgressRequestBody body = new ProgressRequestBody(file3, mediaType, str3, progressListener);
                FileRepository fileRepository = messageCache2.fileRepository;
                long length = file3.length();
                // The participant for this topic supplies subDid. Without a participant or a
                // subDid, the upload fails at once with an IllegalStateException that names the
                // topic.
                Participant participant = fileRepository.participantDao.findMeByTopicDid(str4);
                String subDid;
                IllegalStateException error;
                Single uploadSingle;
                if (participant != null && (subDid = participant.getSubDid()) != null) {
                    User user = fileRepository.userDao.getCurrentUser();
                    if (user == null) {
                        error = new IllegalStateException("cannot find user");
                        uploadSingle = Single.error(error);
                    } else {
                        // The request id is the result of next("get_file_upload_url") as a string;
                        // it tags the request and filters the replies.
                        String requestId = String.valueOf(fileRepository.sharedPreferences.next("get_file_upload_url"));
                        FileMessageManager dispatcher = fileRepository.fileRemoteDataSource;
                        String did = user.getDid();
                        GetFileUploadUrlParams params = new GetFileUploadUrlParams(did, subDid, str4, length);
                        FileRequestDataDto dto = new FileRequestDataDto<>(requestId, "2.0", "get_file_upload_url",
                                params);
                        // The request is sent only once the response stream is subscribed, so the
                        // listener for replies exists before the request goes out.
                        Flowable sendOnSubscribe = dispatcher.responses.doOnSubscribe(new RequestDispatcher(dispatcher, dto, 0));
                        // Only the first reply whose id matches requestId is taken, and if the
                        // stream ends before one arrives, firstOrError fails.
                        Single response = new FlowableFilter<>(sendOnSubscribe, new RequestIdFilter(requestId, 0)).firstOrError();
                        // If no matching reply comes within 10 seconds, the Single fails with a
                        // TimeoutException.
                        Single timedResponse = response.timeout(10L, TimeUnit.SECONDS);
                        // UploadFunction sends the progress-reporting body for the reply it gets.
                        // Its outcome is then mapped by UploadFailureFunction with the topic,
                        // message id and original file, and is passed on success to
                        // UploadResultFunction.
                        SingleFlatMap upload = new SingleFlatMap<>(timedResponse, new UploadFunction(fileRepository, body, 0));
                        SingleMap uploadWithFallback = new SingleMap<>(upload, new UploadFailureFunction(str4, str3, file2));
                        uploadSingle = new SingleDoOnSuccess<>(uploadWithFallback, new UploadResultFunction(fileRepository, str3, file2, hexString, hexString2));
                    }
                } else {
                    String message = Intrinsics.stringPlus("cannot find me by topicDid in getFileUploadUrl topicDid: ", str4);
                    error = new IllegalStateException(message);
                    uploadSingle = Single.error(error);
                }
                // Once the upload succeeds, MessageResendFunction kind 1 resends the message with
                // the cek id. An upload error skips this step.
                MessageResendFunction resendFunction = new MessageResendFunction(messageCache2, cekId, str3, str4, 1);
                // Errors go to TransferErrorHandler and disposal goes to MessageCacheAction, and
                // both are keyed by the message id.
                Completable completable = new SingleFlatMapCompletable<>(uploadSingle, resendFunction)
                        .doOnError(new TransferErrorHandler(messageCache2, str3, 2))
                        .doOnDispose(new MessageCacheAction(messageCache2, str3, 4));
                // doFinally runs this cleanup once, whether the chain completes, fails or is
                // disposed.
                FileCleanupRunnable cleanup = new FileCleanupRunnable(file3, 1);
                return messageCache2.subscribeOnIo(new CompletableDoFinally(completable, cleanup));
            }
        }
    }

    /**
     * i selects the kind: 0 for encrypt and any other value for upload.
     */
    public MessageFileUploader(MessageCache messageCache, String messageId, String topicDid, int i) {
        this.kind = i;
        this.owner = messageCache;
        this.messageId = messageId;
        this.topicDid = topicDid;
    }
}
