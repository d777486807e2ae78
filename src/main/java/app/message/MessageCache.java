package app.message;

import android.content.Context;

import com.lannevel.android.data.entity.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.message2.FileRepository;
import app.message2.FlagHolder;
import app.message2.MessageRepository;
import data.dao.MessageDao;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import schedulers.SchedulerProvider;

/**
 * Per-topic file state of the chat screen: the upload queue and the upload running now, the
 * download progress of file messages, the files picked but not yet turned into messages, and the
 * folder downloaded media go to. One instance lives for the whole process (Dagger singleton).
 * The maps are keyed by topic DID; the streams in them are created on first use, mostly by
 * TopicPrefetchAction when a chat screen opens.
 */
public final class MessageCache {
    public final Context context;
    public final SchedulerProvider schedulerProvider;
    public final FlagHolder userAuthentication;
    public final MessageRepository messageRepository;
    public final FileRepository fileRepository;

    // Other names under which callers read the same two repositories and the message DAO.
    public final MessageRepository messageStore;
    public final MessageRepository statusStore;
    public final FileRepository fileStore;
    public final MessageDao messageDao;

    /** Download progress of the file messages of a topic. */
    public final Map<String, BehaviorProcessor<Set<DownloadingFileMetadata>>> messageStates = new ConcurrentHashMap<>();
    /** The upload shown on the chat screen: message id, progress and text animation step. */
    public final Map<String, BehaviorSubject<UploadingFileMetadata>> uploadStates = new ConcurrentHashMap<>();
    /** Uploads waiting their turn, each as (messageId, upload). */
    public final Map<String, BehaviorProcessor<List<Pair<String, Completable>>>> pendingUploads = new ConcurrentHashMap<>();
    /** Same map as pendingUploads, under the name MessageFunction uses. */
    public final Map<String, BehaviorProcessor<List<Pair<String, Completable>>>> messageProcessors = pendingUploads;
    /** Picked files that still have to be stored as messages. */
    public final Map<String, PublishProcessor<List<File>>> pendingFiles = new ConcurrentHashMap<>();
    /** The upload taken from the queue and running now (at most one per topic). */
    public final Map<String, BehaviorProcessor<List<Pair<String, Completable>>>> pendingCompressions = new ConcurrentHashMap<>();
    /** The subscription of the running upload, as (messageId, disposable). */
    public final Map<String, BehaviorProcessor<List<Pair<String, Disposable>>>> pendingTasks = new ConcurrentHashMap<>();
    /** TRUE once the per-topic streams are set up. */
    public final Map<String, Boolean> downloadingStatus = new ConcurrentHashMap<>();
    /** TRUE while an upload of the topic runs. */
    public final Map<String, Boolean> uploadingByTopic = new ConcurrentHashMap<>();
    /** Folder of the downloaded media of a topic. */
    public final Map<String, BehaviorProcessor<String>> cacheDirs = new ConcurrentHashMap<>();
    /** Running downloads by message id. */
    public final Map<String, Disposable> metadataCache = new ConcurrentHashMap<>();
    /** Every subscription this cache starts; cleared when the app goes to the background. */
    public final Lazy<CompositeDisposable> defaultMetadata = LazyKt.lazy(new Function0<CompositeDisposable>() {
        @Override
        public CompositeDisposable invoke() {
            return new CompositeDisposable();
        }
    });

    public MessageCache(Context context, SchedulerProvider schedulerProvider, FlagHolder userAuthentication,
            MessageRepository messageRepository, FileRepository fileRepository) {
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.userAuthentication = userAuthentication;
        this.messageRepository = messageRepository;
        this.fileRepository = fileRepository;
        this.messageStore = messageRepository;
        this.statusStore = messageRepository;
        this.fileStore = fileRepository;
        this.messageDao = messageRepository.getMessageDao();
    }

    // ---- subscriptions and schedulers

    public final void addDisposable(Disposable disposable) {
        defaultMetadata.getValue().add(disposable);
    }

    public final void addSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    /** Keeps the progress ticker of an encryption; it goes with the other subscriptions. */
    public final void trackCompletable(Disposable disposable) {
        addDisposable(disposable);
    }

    public final Completable subscribeOnIo(Completable completable) {
        return completable.subscribeOn(schedulerProvider.io());
    }

    public final <T> Maybe<T> subscribeOnIo(Maybe<T> maybe) {
        return maybe.subscribeOn(schedulerProvider.io());
    }

    public final <T> Single<T> subscribeOnIoSingle(Single<T> single) {
        return single.subscribeOn(schedulerProvider.io());
    }

    public final <T> Single<T> withSchedulers(Single<T> single) {
        return single.subscribeOn(schedulerProvider.io());
    }

    public final <T> Single<T> onBackground(Single<T> single) {
        return single.subscribeOn(schedulerProvider.background());
    }

    public final Completable applySchedulers(Completable completable) {
        return completable.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    public final <T> Single<T> applySchedulers(Single<T> single) {
        return single.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.mainThread());
    }

    public final Completable runCompletable(Completable completable) {
        return completable.subscribeOn(schedulerProvider.io());
    }

    // ---- per-topic streams

    public final BehaviorSubject<UploadingFileMetadata> getUploadState(String topicDid) {
        BehaviorSubject<UploadingFileMetadata> state = uploadStates.get(topicDid);
        if (state == null) {
            state = BehaviorSubject.createDefault(new UploadingFileMetadata());
            uploadStates.put(topicDid, state);
        }
        return state;
    }

    public final BehaviorProcessor<Set<DownloadingFileMetadata>> getMessageStates(String topicDid) {
        BehaviorProcessor<Set<DownloadingFileMetadata>> states = messageStates.get(topicDid);
        if (states == null) {
            states = BehaviorProcessor.createDefault(Collections.<DownloadingFileMetadata>emptySet());
            messageStates.put(topicDid, states);
        }
        return states;
    }

    private BehaviorProcessor<List<Pair<String, Completable>>> getPendingUploads(String topicDid) {
        BehaviorProcessor<List<Pair<String, Completable>>> uploads = pendingUploads.get(topicDid);
        if (uploads == null) {
            uploads = BehaviorProcessor.createDefault(Collections.<Pair<String, Completable>>emptyList());
            pendingUploads.put(topicDid, uploads);
        }
        return uploads;
    }

    private PublishProcessor<List<File>> getPendingFiles(String topicDid) {
        PublishProcessor<List<File>> files = pendingFiles.get(topicDid);
        if (files == null) {
            files = PublishProcessor.create();
            pendingFiles.put(topicDid, files);
        }
        return files;
    }

    /**
     * The folder downloaded media of the topic are written to (FileDownloadTask), created on
     * first use under the app's files folder and named after the last part of the topic DID.
     */
    public final Flowable<String> getCacheDirectory(String topicDid, Context context) {
        BehaviorProcessor<String> dir = cacheDirs.get(topicDid);
        if (dir == null) {
            String name = (String) CollectionsKt.last(kotlin.text.StringsKt.split(topicDid, new String[]{":"}, false, 0));
            File folder = new File(context.getFilesDir(), "media/" + name);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            dir = BehaviorProcessor.createDefault(folder.getPath());
            cacheDirs.put(topicDid, dir);
        }
        return dir;
    }

    // ---- picked files

    /** Queues picked files; the topic's pendingFiles pipeline stores them as messages and uploads them. */
    public final void storeFiles(String topicDid, List files) {
        getPendingFiles(topicDid).onNext(new ArrayList<File>(files));
    }

    public final void setPendingFiles(String topicDid, List files) {
        storeFiles(topicDid, files);
    }

    public final void addPendingFile(String topicDid, File file) {
        getPendingFiles(topicDid).onNext(Collections.singletonList(file));
    }

    /** A file whose first upload attempt could not start is queued again like a new pick. */
    public final void onUploadError(String topicDid, File file) {
        addPendingFile(topicDid, file);
    }

    // ---- uploads

    /**
     * The upload of one file message: the file is prepared under the app's files folder
     * (ConnectionCheckFunction kind 0 runs UploadFilePreparer on io; videos are sent
     * uncompressed, as MediaDownloadSubscriber's compression library is not in the build), then
     * encrypted and uploaded (MessageFileUploader kind 0). Nothing runs until the Completable is
     * subscribed.
     */
    public final Completable uploadMessageFile(File file, String topicDid, String messageId) {
        Single<File> prepared = Single.just(context.getFilesDir().getPath()).flatMap(new ConnectionCheckFunction(this, file, topicDid, messageId));
        return prepared.flatMapCompletable(new MessageFileUploader(this, messageId, topicDid, 0));
    }

    /** Appends uploads to the topic's queue, keeping their order. */
    public final synchronized void addPendingUploads(String topicDid, List<Pair<String, Completable>> uploads) {
        BehaviorProcessor<List<Pair<String, Completable>>> queue = getPendingUploads(topicDid);
        List<Pair<String, Completable>> current = queue.getValue();
        ArrayList<Pair<String, Completable>> next = new ArrayList<>();
        if (current != null) {
            next.addAll(current);
        }
        next.addAll(uploads);
        queue.onNext(next);
    }

    /** Whether the message waits in the topic's upload queue (taken out once its upload runs). */
    public final boolean hasPendingUpload(String topicDid, String messageId) {
        BehaviorProcessor<List<Pair<String, Completable>>> queue = pendingUploads.get(topicDid);
        List<Pair<String, Completable>> queued = queue == null ? null : queue.getValue();
        if (queued != null) {
            for (Pair<String, Completable> pair : queued) {
                if (messageId.equals(pair.getFirst())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops the upload of the message (MessageResendFunction kind 0): a queued one leaves the
     * queue, a running one is disposed; the message is then stored as UPLOADING_STOP.
     */
    public final synchronized void cancelUpload(String topicDid, String messageId) {
        BehaviorProcessor<List<Pair<String, Disposable>>> tasks = pendingTasks.get(topicDid);
        List<Pair<String, Disposable>> running = tasks == null || tasks.getValue() == null
                ? Collections.<Pair<String, Disposable>>emptyList() : tasks.getValue();
        Completable cancel = (Completable) new MessageResendFunction(this, topicDid, messageId, topicDid, 0).apply(running);
        removePendingUpload(topicDid, messageId);
        addDisposable(subscribeOnIo(cancel).subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    final synchronized void removePendingUpload(String topicDid, String messageId) {
        BehaviorProcessor<List<Pair<String, Completable>>> queue = pendingUploads.get(topicDid);
        List<Pair<String, Completable>> queued = queue == null ? null : queue.getValue();
        if (queued == null) {
            return;
        }
        ArrayList<Pair<String, Completable>> next = new ArrayList<>();
        for (Pair<String, Completable> pair : queued) {
            if (!messageId.equals(pair.getFirst())) {
                next.add(pair);
            }
        }
        if (next.size() != queued.size()) {
            queue.onNext(next);
        }
    }

    /**
     * Runs the upload taken from the queue (CompressionStateConsumer). When it ends the topic's
     * current upload is cleared (UploadCancelAction; on error or dispose UploadFailConsumer and
     * UploadFailRunnable, which also store UPLOADING_FAIL), which lets the queue hand over the next
     * one.
     */
    final void startUpload(final String topicDid, final String messageId, Completable upload,
            final BehaviorProcessor<List<Pair<String, Completable>>> currentUploads) {
        uploadingByTopic.put(topicDid, Boolean.TRUE);
        removePendingUpload(topicDid, messageId);
        getUploadState(topicDid).onNext(new UploadingFileMetadata(messageId, 0, 1));
        final UploadCancelAction done = new UploadCancelAction(this, topicDid, currentUploads);
        BehaviorProcessor<List<Pair<String, Disposable>>> tasks = pendingTasks.get(topicDid);
        if (tasks == null) {
            tasks = BehaviorProcessor.createDefault(Collections.<Pair<String, Disposable>>emptyList());
            pendingTasks.put(topicDid, tasks);
        }
        // The running task is published before the upload starts, so its end always clears it.
        SerialDisposable disposable = new SerialDisposable();
        tasks.onNext(Collections.singletonList(new Pair<String, Disposable>(messageId, disposable)));
        disposable.set(subscribeOnIo(upload)
                .doOnDispose(new UploadFailRunnable(this, messageId, topicDid, currentUploads))
                .subscribe(done::invoke, new UploadFailConsumer(this, messageId, topicDid, currentUploads)));
        addDisposable(disposable);
    }

    /**
     * Java form of the Kotlin default-argument call updateMetadata(topicDid, messageId,
     * progress = current, textAnimationStatus): bit 4 of mask keeps the current progress of that
     * message (0 for another message).
     */
    public static void updateMetadata(MessageCache cache, String topicDid, String messageId, Integer progress,
            int textAnimationStatus, int mask) {
        BehaviorSubject<UploadingFileMetadata> state = cache.getUploadState(topicDid);
        int value;
        if ((mask & 4) != 0 || progress == null) {
            UploadingFileMetadata current = state.getValue();
            value = current != null && messageId.equals(current.messageId) ? current.progress : 0;
        } else {
            value = progress;
        }
        state.onNext(new UploadingFileMetadata(messageId, value, textAnimationStatus));
    }

    /**
     * Ticks every 150 ms while a file is encrypted (MessageFileUploader): moves the "encrypting"
     * text animation of the message one step on (1 to 4, shown as 0 to 3 arrows).
     */
    public final void checkDownloadProgress(String topicDid, String messageId) {
        BehaviorSubject<UploadingFileMetadata> state = getUploadState(topicDid);
        UploadingFileMetadata current = state.getValue();
        if (current != null && messageId.equals(current.messageId)) {
            state.onNext(new UploadingFileMetadata(messageId, current.progress, current.textAnimationStatus % 4 + 1));
        } else {
            state.onNext(new UploadingFileMetadata(messageId, 0, 1));
        }
    }

    // ---- downloads

    /** Download progress of one message; -1 ends it. */
    public final synchronized void updateMessageStatus(String topicDid, String messageId, int progress) {
        BehaviorProcessor<Set<DownloadingFileMetadata>> states = getMessageStates(topicDid);
        Set<DownloadingFileMetadata> current = states.getValue();
        LinkedHashSet<DownloadingFileMetadata> next = new LinkedHashSet<>();
        if (current != null) {
            for (DownloadingFileMetadata state : current) {
                if (!messageId.equals(state.getMessageId())) {
                    next.add(state);
                }
            }
        }
        if (progress >= 0) {
            next.add(new DownloadingFileMetadata(messageId, progress));
        }
        states.onNext(next);
    }

    /**
     * Downloads and decrypts the file of a stored file message (MessageFactory kind 1 runs
     * ResendMessageRunnable, which keeps the download in metadataCache). attempt is not used.
     */
    public final void downloadFile(String topicDid, String messageId, int attempt) {
        updateMessageStatus(topicDid, messageId, 0);
        Maybe<Message> found = messageDao.findMessageById(messageId);
        Completable download = found
                .map((io.reactivex.functions.Function) app.chat.rx.ChatRxFunctions.MessageFileGetter)
                .flatMapCompletable((io.reactivex.functions.Function) new app.message2.MessageFactory(this, messageId, topicDid))
                // A download of the message still held in metadataCache is stopped first.
                .doOnSubscribe(new TransferErrorHandler(this, messageId, 1));
        final CallbackCompletableObserver observer = new CallbackCompletableObserver(new EncryptionErrorHandler(this, messageId, 0), Functions.EMPTY_ACTION);
        addDisposable(observer);
        subscribeOnIo(download).doFinally(() -> defaultMetadata.getValue().delete(observer)).subscribe(observer);
    }

    // ---- cleanup (UiUpdateTask kind 3, when the app goes to the background)

    /**
     * Uploads still queued or running are lost with the subscriptions cleared next; their messages
     * are stored as UPLOADING_FAIL so the chat offers a retry, and the queues are emptied.
     */
    public final synchronized void persistPendingTopics() {
        Set<String> messageIds = new HashSet<>();
        for (BehaviorProcessor<List<Pair<String, Completable>>> queue : pendingUploads.values()) {
            List<Pair<String, Completable>> queued = queue.getValue();
            if (queued != null) {
                for (Pair<String, Completable> pair : queued) {
                    messageIds.add(pair.getFirst());
                }
            }
        }
        for (BehaviorProcessor<List<Pair<String, Disposable>>> tasks : pendingTasks.values()) {
            List<Pair<String, Disposable>> running = tasks.getValue();
            if (running != null) {
                for (Pair<String, Disposable> pair : running) {
                    messageIds.add(pair.getFirst());
                }
            }
        }
        if (!messageIds.isEmpty()) {
            messageDao.markUploadingFailed(messageIds);
        }
        pendingUploads.clear();
    }
}
